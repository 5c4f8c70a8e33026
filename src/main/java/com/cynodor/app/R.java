package com.cynodor.app;

public final class R {

    private R() {}

    public static final class anim {
        private anim() {}
        public static int skeleton_pulse = 2130772027;
    }

    public static final class color {
        private color() {}
        public static int black = 2131099711;
        public static int bottom_nav_colors = 2131099712;
        public static int purple_200 = 2131100569;
        public static int purple_500 = 2131100570;
        public static int purple_700 = 2131100571;
        public static int teal_200 = 2131100584;
        public static int teal_700 = 2131100585;
        public static int white = 2131100603;
    }

    public static final class dimen {
        private dimen() {}
        public static int fab_margin = 2131165497;
        public static int fragment_horizontal_margin = 2131165501;
        public static int item_transform_image_length = 2131165554;
        public static int reflow_text_block_horizontal_gap = 2131166325;
        public static int reflow_text_block_max_percent = 2131166326;
        public static int reflow_text_description_size = 2131166327;
        public static int reflow_text_title_size = 2131166328;
    }

    public static final class drawable {
        private drawable() {}
        public static int backpacker = 2131230987;
        public static int bg_avatar_ring = 2131230988;
        public static int bg_badge_dot = 2131230989;
        public static int bg_bottom_sheet = 2131230990;
        public static int bg_btn_ver_mas = 2131230991;
        public static int bg_code_input = 2131230992;
        public static int bg_email_chip = 2131230993;
        public static int bg_ficha_btn = 2131230994;
        public static int bg_gesture_overlay = 2131230995;
        public static int bg_hero_info = 2131230996;
        public static int bg_hint_card = 2131230997;
        public static int bg_intro_cinematic = 2131230998;
        public static int bg_notificacion_card = 2131230999;
        public static int bg_tv_key = 2131231000;
        public static int bg_tv_key_action = 2131231001;
        public static int bg_tv_search_display = 2131231002;
        public static int bg_visto_badge = 2131231003;
        public static int download = 2131231186;
        public static int gradient_banner_overlay = 2131231284;
        public static int gradient_ficha_hero = 2131231285;
        public static int gradient_ficha_toolbar = 2131231286;
        public static int gradient_poster_bottom = 2131231287;
        public static int ic_account = 2131231317;
        public static int ic_back = 2131231319;
        public static int ic_bookmark_off = 2131231320;
        public static int ic_bookmark_on = 2131231321;
        public static int ic_cast = 2131231328;
        public static int ic_chevron_down = 2131231329;
        public static int ic_gesture_double_tap = 2131231332;
        public static int ic_gesture_swipe = 2131231333;
        public static int ic_launcher_background = 2131231335;
        public static int ic_launcher_foreground = 2131231336;
        public static int ic_nav_busqueda = 2131231345;
        public static int ic_nav_descargas = 2131231346;
        public static int ic_nav_galeria = 2131231347;
        public static int ic_nav_inicio = 2131231348;
        public static int ic_noticias = 2131231349;
        public static int ic_notifications = 2131231350;
        public static int ic_player_brightness = 2131231351;
        public static int ic_player_pip = 2131231352;
        public static int ic_player_volume = 2131231353;
        public static int ic_settings_black_24dp = 2131231355;
        public static int ic_wifi_off = 2131231356;
        public static int internet = 2131231368;
        public static int noimagen = 2131231687;
        public static int shape_avatar_bg = 2131231706;
        public static int shape_avatar_bg_dim = 2131231707;
        public static int shape_badge_descargando = 2131231708;
        public static int shape_badge_local = 2131231709;
        public static int shape_bracket_br = 2131231710;
        public static int shape_bracket_tl = 2131231711;
        public static int shape_btn_lista = 2131231712;
        public static int shape_btn_play = 2131231713;
        public static int shape_btn_primary = 2131231714;
        public static int shape_btn_servidores = 2131231715;
        public static int shape_btn_suscribir = 2131231716;
        public static int shape_btn_suscrito = 2131231717;
        public static int shape_btn_ver_descargas = 2131231718;
        public static int shape_chip_busqueda = 2131231719;
        public static int shape_chip_busqueda_selected = 2131231720;
        public static int shape_dot_active = 2131231721;
        public static int shape_dot_inactive = 2131231722;
        public static int shape_genre_chip = 2131231723;
        public static int shape_icon_bg_dark = 2131231724;
        public static int shape_icon_bg_local = 2131231725;
        public static int shape_resultado_card = 2131231726;
        public static int shape_search_bar = 2131231727;
        public static int shape_servidor_badge = 2131231728;
        public static int shape_skeleton = 2131231729;
        public static int shape_tab_season = 2131231730;
        public static int shape_tab_season_selected = 2131231731;
        public static int shape_tab_season_viewed = 2131231732;
        public static int shape_top_badge = 2131231733;
        public static int tv_banner = 2131231833;
        public static int tv_focus_ring = 2131231834;
    }

    public static final class id {
        private id() {}
        public static int activityIndicator = 2131361870;
        public static int activity_container = 2131361872;
        public static int app_bar_main = 2131361946;
        public static int bannerAdContainer = 2131361977;
        public static int bannerContainer = 2131361978;
        public static int bannerViewPager = 2131361979;
        public static int bottom_nav_view = 2131362024;
        public static int btnBack = 2131362034;
        public static int btnCancelPermission = 2131362035;
        public static int btnCancelar = 2131362036;
        public static int btnCast = 2131362037;
        public static int btnCerrarSesion = 2131362038;
        public static int btnDescargaCancelar = 2131362039;
        public static int btnDescargaEliminar = 2131362040;
        public static int btnDescargaPlay = 2131362041;
        public static int btnDescargaReanudar = 2131362042;
        public static int btnDescargaShare = 2131362043;
        public static int btnDescargar = 2131362044;
        public static int btnEnviarCodigo = 2131362045;
        public static int btnExpandSinopsis = 2131362046;
        public static int btnGoToSettings = 2131362047;
        public static int btnIniciarSesion = 2131362048;
        public static int btnLater = 2131362049;
        public static int btnMiLista = 2131362050;
        public static int btnOpcionesEp = 2131362051;
        public static int btnOrdenEstreno = 2131362052;
        public static int btnOrdenRegistro = 2131362053;
        public static int btnPlay = 2131362054;
        public static int btnPlayerBack = 2131362055;
        public static int btnPoliticaPrivacidad = 2131362056;
        public static int btnReenviarCodigo = 2131362057;
        public static int btnReintentar = 2131362058;
        public static int btnRetry = 2131362059;
        public static int btnServidores = 2131362060;
        public static int btnSiguienteEp = 2131362061;
        public static int btnSuscribir = 2131362062;
        public static int btnUpdate = 2131362063;
        public static int btnVerDescargas = 2131362064;
        public static int btnVerMas = 2131362065;
        public static int btnVerificarCodigo = 2131362066;
        public static int cardSesion = 2131362090;
        public static int chipGeneros = 2131362104;
        public static int chipGroupGeneros = 2131362105;
        public static int content_main = 2131362140;
        public static int coordinator_layout = 2131362144;
        public static int dividerLine = 2131362194;
        public static int dividerPanelDerecho = 2131362195;
        public static int dotsContainer = 2131362198;
        public static int drawer_layout = 2131362212;
        public static int errorLayout = 2131362237;
        public static int etBuscar = 2131362238;
        public static int etCodigo = 2131362239;
        public static int etEmail = 2131362240;
        public static int genrePicker = 2131362329;
        public static int genresContainer = 2131362330;
        public static int header = 2131362342;
        public static int iconBrillo = 2131362394;
        public static int iconDoubleTap = 2131362395;
        public static int iconVolumen = 2131362396;
        public static int image_view_item_transform = 2131362423;
        public static int imgBanner = 2131362424;
        public static int imgBgNotificacion = 2131362425;
        public static int imgChevron = 2131362426;
        public static int imgEpisodioThumb = 2131362427;
        public static int imgGestureIcon = 2131362428;
        public static int imgHeroBlur = 2131362429;
        public static int imgIcon = 2131362430;
        public static int imgLogo = 2131362431;
        public static int imgOpcionesThumb = 2131362432;
        public static int imgPoster = 2131362433;
        public static int imgPosterFav = 2131362434;
        public static int layoutBadgeDescargando = 2131362590;
        public static int layoutBadgeLocal = 2131362591;
        public static int layoutCargando = 2131362592;
        public static int layoutCargandoPlayer = 2131362593;
        public static int layoutConSesion = 2131362594;
        public static int layoutContenido = 2131362595;
        public static int layoutDescargasVacio = 2131362596;
        public static int layoutGestureOverlay = 2131362597;
        public static int layoutPasoCodigo = 2131362598;
        public static int layoutPasoEmail = 2131362599;
        public static int layoutSeries = 2131362600;
        public static int layoutSinConexion = 2131362601;
        public static int layoutSinSesion = 2131362602;
        public static int layoutVacio = 2131362603;
        public static int lblEstado = 2131362613;
        public static int lblMensaje = 2131362614;
        public static int lblSinConexionMensaje = 2131362615;
        public static int loadingEpisodios = 2131362636;
        public static int loadingLayout = 2131362637;
        public static int loadingOverlay = 2131362638;
        public static int mobile_navigation = 2131362867;
        public static int moviesRecyclerView = 2131362875;
        public static int mrecAdContainer = 2131362879;
        public static int nav_buscar = 2131362925;
        public static int nav_descargas_btn = 2131362927;
        public static int nav_galeria = 2131362928;
        public static int nav_home = 2131362929;
        public static int nav_host_fragment_content_main = 2131362931;
        public static int nav_login = 2131362932;
        public static int nav_noticias = 2131362933;
        public static int nav_notificaciones = 2131362934;
        public static int nav_view = 2131362935;
        public static int optCancelarDescarga = 2131362974;
        public static int optCast = 2131362975;
        public static int optPlay = 2131362976;
        public static int optPlayLocal = 2131362977;
        public static int optServidores = 2131362978;
        public static int panelKeyboard = 2131362985;
        public static int panelSeries = 2131362986;
        public static int pbCargando = 2131362995;
        public static int pbDescargasCargando = 2131362996;
        public static int pbMas = 2131362997;
        public static int playerView = 2131363002;
        public static int progressBar = 2131363013;
        public static int progressCast = 2131363014;
        public static int progressDescarga = 2131363015;
        public static int progressGesture = 2131363016;
        public static int recyclerview_transform = 2131363027;
        public static int rootItemEpisodio = 2131363041;
        public static int rootViewPlayer = 2131363042;
        public static int rvDescargas = 2131363047;
        public static int rvEpisodios = 2131363048;
        public static int rvGaleria = 2131363049;
        public static int rvHome = 2131363050;
        public static int rvKeyboard = 2131363051;
        public static int rvNotificaciones = 2131363052;
        public static int rvPeliculas = 2131363053;
        public static int rvResultados = 2131363054;
        public static int rvServidores = 2131363055;
        public static int scrollContent = 2131363062;
        public static int searchBar = 2131363067;
        public static int searchBarContainer = 2131363068;
        public static int separator = 2131363095;
        public static int skAnio = 2131363105;
        public static int skBtnLista = 2131363106;
        public static int skBtnPlay = 2131363107;
        public static int skChip1 = 2131363108;
        public static int skChip2 = 2131363109;
        public static int skChip3 = 2131363110;
        public static int skDuracion = 2131363111;
        public static int skHero = 2131363112;
        public static int skPais = 2131363113;
        public static int skPoster = 2131363114;
        public static int skRating = 2131363115;
        public static int skSin1 = 2131363116;
        public static int skSin2 = 2131363117;
        public static int skSin3 = 2131363118;
        public static int skSin4 = 2131363119;
        public static int skSinopsisLabel = 2131363120;
        public static int skTitulo1 = 2131363121;
        public static int skTitulo2 = 2131363122;
        public static int stepDownload = 2131363171;
        public static int stepInfo = 2131363172;
        public static int stepPermission = 2131363173;
        public static int tabsContainer = 2131363184;
        public static int tabsTemporadas = 2131363185;
        public static int text_reflow = 2131363211;
        public static int text_slideshow = 2131363212;
        public static int text_view_item_transform = 2131363213;
        public static int toolbar = 2131363228;
        public static int topAccent = 2131363233;
        public static int topBadgeContainer = 2131363234;
        public static int topBar = 2131363235;
        public static int tvChangelog = 2131363248;
        public static int tvForceUpdateNotice = 2131363249;
        public static int tvProgressPercent = 2131363250;
        public static int tvSearchDisplay = 2131363251;
        public static int tvUpdateTitle = 2131363252;
        public static int tv_key_label = 2131363264;
        public static int txtAnio = 2131363268;
        public static int txtAppName = 2131363269;
        public static int txtAvatar = 2131363270;
        public static int txtBadge = 2131363271;
        public static int txtBannerAnio = 2131363272;
        public static int txtBannerRating = 2131363273;
        public static int txtBannerSinopsis = 2131363274;
        public static int txtBannerTitulo = 2131363275;
        public static int txtCalificacion = 2131363276;
        public static int txtCargandoMsg = 2131363277;
        public static int txtCargandoUrl = 2131363278;
        public static int txtCastArrow = 2131363279;
        public static int txtCastSubtitle = 2131363280;
        public static int txtCategoriaTitulo = 2131363281;
        public static int txtContadorDescargas = 2131363282;
        public static int txtContadorNotif = 2131363283;
        public static int txtConteo = 2131363284;
        public static int txtCta = 2131363285;
        public static int txtDescargaEstado = 2131363286;
        public static int txtDescargaTitulo = 2131363287;
        public static int txtDescargado = 2131363288;
        public static int txtDescargando = 2131363289;
        public static int txtDescripcion = 2131363290;
        public static int txtDuracion = 2131363291;
        public static int txtEmail = 2131363292;
        public static int txtEmailConfirmacion = 2131363293;
        public static int txtEpNombre = 2131363294;
        public static int txtEpNumero = 2131363295;
        public static int txtError = 2131363296;
        public static int txtFecha = 2131363297;
        public static int txtGenre = 2131363298;
        public static int txtGestureLabel = 2131363299;
        public static int txtMensaje = 2131363300;
        public static int txtNombre = 2131363301;
        public static int txtNombreServidor = 2131363302;
        public static int txtOpcionesEpNumero = 2131363303;
        public static int txtOpcionesTitulo = 2131363304;
        public static int txtPais = 2131363305;
        public static int txtPlayerTitulo = 2131363306;
        public static int txtRating = 2131363307;
        public static int txtSinopsis = 2131363308;
        public static int txtSubtitulo = 2131363309;
        public static int txtTag = 2131363310;
        public static int txtTagline = 2131363311;
        public static int txtTitle = 2131363312;
        public static int txtTitulo = 2131363313;
        public static int txtTituloContenido = 2131363314;
        public static int txtTituloFav = 2131363315;
        public static int txtTopIndex = 2131363316;
        public static int txtTopNumero = 2131363317;
        public static int txtVacio = 2131363318;
        public static int txtVersion = 2131363319;
        public static int txtVisto = 2131363320;
        public static int txtVistoCheck = 2131363321;
        public static int txtYear = 2131363322;
        public static int viewAccent = 2131363340;
        public static int viewBadgeDescargas = 2131363341;
        public static int viewBadgeDot = 2131363342;
        public static int viewBgOverlay = 2131363343;
        public static int viewVistoBorder = 2131363344;
        public static int viewVistoOverlay = 2131363345;
        public static int webView = 2131363357;
        public static int webViewPlayer = 2131363358;
    }

    public static final class integer {
        private integer() {}
        public static int busqueda_grid_columns = 2131427334;
    }

    public static final class layout {
        private layout() {}
        public static int activity_ficha = 2131558429;
        public static int activity_intro = 2131558430;
        public static int activity_main = 2131558431;
        public static int activity_main_side_view = 2131558432;
        public static int activity_redireccionamiento = 2131558433;
        public static int activity_update = 2131558434;
        public static int activity_video_player = 2131558435;
        public static int activity_video_side_view = 2131558436;
        public static int app_bar_main = 2131558437;
        public static int bottom_sheet_account = 2131558613;
        public static int bottom_sheet_login = 2131558614;
        public static int content_main = 2131558617;
        public static int dialog_update = 2131558645;
        public static int fragment_busqueda = 2131558659;
        public static int fragment_descargas = 2131558660;
        public static int fragment_galeria = 2131558661;
        public static int fragment_home = 2131558662;
        public static int fragment_reflow = 2131558663;
        public static int fragment_settings = 2131558664;
        public static int fragment_slideshow = 2131558665;
        public static int fragment_transform = 2131558666;
        public static int item_banner = 2131558681;
        public static int item_categoria = 2131558682;
        public static int item_descarga = 2131558683;
        public static int item_episodio = 2131558684;
        public static int item_episodio_skeleton = 2131558685;
        public static int item_favorito = 2131558686;
        public static int item_home_hero = 2131558687;
        public static int item_movie = 2131558688;
        public static int item_mrec_home = 2131558689;
        public static int item_native_ad_busqueda = 2131558690;
        public static int item_notificacion = 2131558691;
        public static int item_notificacion_skeleton = 2131558692;
        public static int item_pelicula_card = 2131558693;
        public static int item_resultado_busqueda = 2131558694;
        public static int item_resultado_busqueda_grid = 2131558695;
        public static int item_resultado_busqueda_tv = 2131558696;
        public static int item_servidor = 2131558697;
        public static int item_servidor_skeleton = 2131558698;
        public static int item_transform = 2131558699;
        public static int item_tv_key = 2131558700;
        public static int layout_bottom_sheet_episodio_opciones = 2131558701;
        public static int layout_bottom_sheet_notif_locales = 2131558702;
        public static int layout_bottom_sheet_notificaciones = 2131558703;
        public static int layout_bottom_sheet_servidores = 2131558704;
        public static int layout_ficha_loading = 2131558705;
        public static int menu_item_descargas = 2131558794;
        public static int menu_item_notif = 2131558795;
        public static int nav_header_main = 2131558855;
        public static int overlay_gesture_hint = 2131558871;
    }

    public static final class menu {
        private menu() {}
        public static int bottom_navigation = 2131689472;
        public static int navigation_drawer = 2131689475;
        public static int overflow = 2131689476;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;
    }

    public static final class navigation {
        private navigation() {}
        public static int mobile_navigation = 2131820544;
    }

    public static final class raw {
        private raw() {}
        public static int privacy_policy_cynodor = 2131951629;
    }

    public static final class string {
        private string() {}
        public static int action_settings = 2132017180;
        public static int app_name = 2132017242;
        public static int fab_content_description = 2132017422;
        public static int image_view_item_transform_content_description = 2132017451;
        public static int lorem_ipsum = 2132017459;
        public static int lorem_ipsum_title = 2132017460;
        public static int menu_reflow = 2132017548;
        public static int menu_settings = 2132017549;
        public static int menu_slideshow = 2132017550;
        public static int menu_transform = 2132017551;
        public static int nav_header_desc = 2132017645;
        public static int nav_header_subtitle = 2132017646;
        public static int nav_header_title = 2132017647;
        public static int navigation_drawer_close = 2132017648;
        public static int navigation_drawer_open = 2132017649;
        public static int privacy_policy_close = 2132017659;
        public static int privacy_policy_dialog_title = 2132017660;
        public static int test_device_id = 2132017674;
    }

    public static final class style {
        private style() {}
        public static int Theme_Cynodor = 2132083427;
        public static int Theme_Cynodor_AppBarOverlay = 2132083428;
        public static int Theme_Cynodor_NoActionBar = 2132083429;
        public static int Theme_Cynodor_PopupOverlay = 2132083430;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 2132213763;
        public static int data_extraction_rules = 2132213765;
        public static int file_paths = 2132213767;
        public static int network_security_config = 2132213769;
    }
}
