/*
 * Maps Android resource names to int identifiers, one public static int field per resource,
 * grouped into twelve nested classes by resource kind: anim, color, dimen, drawable, id, layout,
 * menu, mipmap, navigation, string, style and xml. A resource is named in Java as R.kind.name, and
 * the int is the form that Android framework calls take for a resource id. No type here holds
 * instance state, and every class has only a private constructor and static fields. Because the
 * fields are not final, callers read their values at run time instead of folding them in as
 * compile-time constants.
 */
package com.cynodor.app;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside. It serves purely as a namespace for the nested classes below.
 */
public final class R {
    /**
     * Private and empty, so nothing outside R can create an instance, and there is no instance
     * state to set up.
     */
    private R() {}

    /**
     * Holds animation resource ids. Like every nested class here it is static, so its field is
     * reached as R.anim.skeleton_pulse without any R instance.
     */
    public static final class anim {
        /**
         * Each nested class repeats the private constructor because the one on R does not stop a
         * public static nested class from being instantiated. Without it, R.anim would get a
         * public default constructor.
         */
        private anim() {}

        /**
         * Not final, so Java does not treat this field as a constant expression. It cannot serve
         * as a switch case label or as an annotation element value, so code that branches on a
         * resource id has to compare with if/else instead.
         */
        public static int skeleton_pulse = 2130772016;
    }

    /**
     * Color resource ids. In listed order the values rise from 2131099681 for black to 2131100407
     * for white, but they are not contiguous, since purple_200 jumps to 2131100388. No code should
     * derive one id by adding an offset to another.
     */
    public static final class color {
        private color() {}

        public static int black = 2131099681;
        public static int bottom_nav_colors = 2131099682;
        public static int purple_200 = 2131100388;
        public static int purple_500 = 2131100389;
        public static int purple_700 = 2131100390;
        public static int teal_200 = 2131100403;
        public static int teal_700 = 2131100404;
        public static int white = 2131100407;
    }

    /**
     * Dimension resource ids. The int is only a handle, and the actual size has to be resolved
     * through the app's Resources before it can be used as a pixel or text size.
     */
    public static final class dimen {
        private dimen() {}

        public static int fab_margin = 2131165363;
        public static int fragment_horizontal_margin = 2131165367;
        public static int item_transform_image_length = 2131165378;
        public static int reflow_text_block_horizontal_gap = 2131166009;
        public static int reflow_text_block_max_percent = 2131166010;
        public static int reflow_text_description_size = 2131166011;
        public static int reflow_text_title_size = 2131166012;
    }

    /**
     * Drawable resource ids. The values within this class are distinct, so any two fields can be
     * told apart by comparing their ints. Gaps such as noimagen at 2131231047 followed by
     * shape_badge_descargando at 2131231061 are normal spacing.
     */
    public static final class drawable {
        private drawable() {}

        public static int backpacker = 2131230842;
        public static int bg_badge_dot = 2131230843;
        public static int bg_btn_ver_mas = 2131230844;
        public static int bg_ficha_btn = 2131230845;
        public static int bg_gesture_overlay = 2131230846;
        public static int bg_hero_info = 2131230847;
        public static int bg_hint_card = 2131230848;
        public static int bg_intro_cinematic = 2131230849;
        public static int bg_notificacion_card = 2131230850;
        public static int bg_visto_badge = 2131230851;
        public static int download = 2131230865;
        public static int gradient_banner_overlay = 2131230945;
        public static int gradient_ficha_hero = 2131230946;
        public static int gradient_ficha_toolbar = 2131230947;
        public static int gradient_poster_bottom = 2131230948;
        /**
         * ic_bookmark_off is 2131230950 and ic_bookmark_on is 2131230951, two separate ids. Code
         * that toggles between the two states has to pick the field itself, because nothing in
         * this class links the pair.
         */
        public static int ic_bookmark_off = 2131230950;
        public static int ic_bookmark_on = 2131230951;
        public static int ic_cast = 2131230958;
        public static int ic_chevron_down = 2131230959;
        public static int ic_gesture_double_tap = 2131230962;
        public static int ic_gesture_swipe = 2131230963;
        /**
         * ic_launcher_background and ic_launcher_foreground live in drawable, not mipmap.
         * R.mipmap.ic_launcher below is a separate field with its own value, so a reference must
         * use the class that matches the resource kind.
         */
        public static int ic_launcher_background = 2131230965;
        public static int ic_launcher_foreground = 2131230966;
        public static int ic_nav_busqueda = 2131230974;
        public static int ic_nav_descargas = 2131230975;
        public static int ic_nav_galeria = 2131230976;
        public static int ic_nav_inicio = 2131230977;
        public static int ic_noticias = 2131230978;
        public static int ic_notifications = 2131230979;
        public static int ic_player_brightness = 2131230980;
        public static int ic_player_pip = 2131230981;
        public static int ic_player_volume = 2131230982;
        public static int ic_settings_black_24dp = 2131230984;
        public static int ic_wifi_off = 2131230985;
        public static int internet = 2131230986;
        public static int noimagen = 2131231047;
        public static int shape_badge_descargando = 2131231061;
        public static int shape_badge_local = 2131231062;
        public static int shape_bracket_br = 2131231063;
        public static int shape_bracket_tl = 2131231064;
        public static int shape_btn_lista = 2131231065;
        public static int shape_btn_play = 2131231066;
        public static int shape_btn_servidores = 2131231067;
        public static int shape_btn_suscribir = 2131231068;
        public static int shape_btn_suscrito = 2131231069;
        public static int shape_btn_ver_descargas = 2131231070;
        public static int shape_chip_busqueda = 2131231071;
        public static int shape_chip_busqueda_selected = 2131231072;
        public static int shape_dot_active = 2131231073;
        public static int shape_dot_inactive = 2131231074;
        public static int shape_genre_chip = 2131231075;
        public static int shape_icon_bg_dark = 2131231076;
        public static int shape_icon_bg_local = 2131231077;
        public static int shape_resultado_card = 2131231078;
        public static int shape_search_bar = 2131231079;
        public static int shape_servidor_badge = 2131231080;
        public static int shape_skeleton = 2131231081;
        /**
         * The three season tab shapes, shape_tab_season, shape_tab_season_selected and
         * shape_tab_season_viewed, are independent drawables at 2131231082, 2131231083 and
         * 2131231084. Picking one for a given tab state is left entirely to the calling code.
         */
        public static int shape_tab_season = 2131231082;
        public static int shape_tab_season_selected = 2131231083;
        public static int shape_tab_season_viewed = 2131231084;
        public static int shape_top_badge = 2131231085;
    }

    /**
     * View ids, the largest nested class. A field here is the int passed to lookups such as
     * findViewById. Some names here also appear in another nested class with a different value,
     * for example app_bar_main, content_main and mobile_navigation.
     */
    public static final class id {
        private id() {}

        /**
         * Names mix camelCase and snake_case, as activityIndicator sits beside activity_container.
         * Each must be referenced exactly as spelled, because the two are different fields with
         * different values, 2131361862 and 2131361864.
         */
        public static int activityIndicator = 2131361862;
        public static int activity_container = 2131361864;
        /**
         * R.id.app_bar_main is 2131361876, while R.layout.app_bar_main is 2131558436. Passing one
         * where the other is expected still compiles, since both are int, but the call would look
         * up the wrong resource.
         */
        public static int app_bar_main = 2131361876;
        public static int bannerAdContainer = 2131361884;
        public static int bannerViewPager = 2131361885;
        public static int bottom_nav_view = 2131361893;
        public static int btnBack = 2131361898;
        public static int btnCancelPermission = 2131361899;
        public static int btnCast = 2131361900;
        public static int btnDescargaCancelar = 2131361901;
        public static int btnDescargaEliminar = 2131361902;
        public static int btnDescargaPlay = 2131361903;
        public static int btnDescargaShare = 2131361904;
        public static int btnDescargar = 2131361905;
        public static int btnExpandSinopsis = 2131361906;
        public static int btnGoToSettings = 2131361907;
        public static int btnLater = 2131361908;
        public static int btnMiLista = 2131361909;
        public static int btnOpcionesEp = 2131361910;
        public static int btnOrdenEstreno = 2131361911;
        public static int btnOrdenRegistro = 2131361912;
        public static int btnPlay = 2131361913;
        public static int btnPlayerBack = 2131361914;
        public static int btnRetry = 2131361915;
        public static int btnServidores = 2131361916;
        public static int btnSiguienteEp = 2131361917;
        public static int btnSuscribir = 2131361918;
        public static int btnUpdate = 2131361919;
        public static int btnVerDescargas = 2131361920;
        public static int btnVerMas = 2131361921;
        public static int chipGeneros = 2131361938;
        public static int chipGroupGeneros = 2131361939;
        /**
         * Shares its name with R.layout.content_main, which is 2131558437, but holds 2131361954.
         * The class prefix, not the name, decides which resource is meant.
         */
        public static int content_main = 2131361954;
        public static int coordinator_layout = 2131361958;
        public static int dividerLine = 2131361986;
        public static int dividerPanelDerecho = 2131361987;
        public static int dotsContainer = 2131361988;
        public static int drawer_layout = 2131361997;
        public static int errorLayout = 2131362013;
        public static int etBuscar = 2131362014;
        public static int genrePicker = 2131362087;
        public static int genresContainer = 2131362088;
        public static int header = 2131362098;
        public static int iconBrillo = 2131362107;
        public static int iconDoubleTap = 2131362108;
        public static int iconVolumen = 2131362109;
        public static int image_view_item_transform = 2131362115;
        public static int imgBanner = 2131362116;
        public static int imgBgNotificacion = 2131362117;
        public static int imgChevron = 2131362118;
        public static int imgEpisodioThumb = 2131362119;
        public static int imgGestureIcon = 2131362120;
        public static int imgHeroBlur = 2131362121;
        public static int imgLogo = 2131362122;
        public static int imgOpcionesThumb = 2131362123;
        public static int imgPoster = 2131362124;
        public static int imgPosterFav = 2131362125;
        public static int layoutBadgeDescargando = 2131362139;
        public static int layoutBadgeLocal = 2131362140;
        public static int layoutCargando = 2131362141;
        public static int layoutCargandoPlayer = 2131362142;
        public static int layoutContenido = 2131362143;
        public static int layoutDescargasVacio = 2131362144;
        public static int layoutGestureOverlay = 2131362145;
        public static int layoutSeries = 2131362146;
        public static int layoutSinConexion = 2131362147;
        public static int layoutVacio = 2131362148;
        public static int lblEstado = 2131362149;
        public static int lblMensaje = 2131362150;
        public static int loadingEpisodios = 2131362159;
        public static int loadingLayout = 2131362160;
        public static int loadingOverlay = 2131362161;
        /**
         * This is the view-id form of mobile_navigation, at 2131362195. Where a navigation graph
         * resource is expected, R.navigation.mobile_navigation is the field to use.
         */
        public static int mobile_navigation = 2131362195;
        public static int moviesRecyclerView = 2131362203;
        /**
         * Ids declared for menu items share R.id with view ids, so nav_buscar and the other nav_
         * fields sit in this class. Nothing here records which menu in R.menu, if any, uses them.
         */
        public static int nav_buscar = 2131362228;
        public static int nav_descargas_btn = 2131362230;
        public static int nav_galeria = 2131362231;
        public static int nav_home = 2131362232;
        public static int nav_host_fragment_content_main = 2131362234;
        public static int nav_noticias = 2131362235;
        public static int nav_notificaciones = 2131362236;
        public static int nav_view = 2131362237;
        public static int optCancelarDescarga = 2131362274;
        public static int optCast = 2131362275;
        public static int optPlay = 2131362276;
        public static int optPlayLocal = 2131362277;
        public static int optServidores = 2131362278;
        public static int panelSeries = 2131362283;
        public static int pbCargando = 2131362292;
        public static int pbDescargasCargando = 2131362293;
        public static int pbMas = 2131362294;
        public static int playerView = 2131362298;
        public static int progressBar = 2131362303;
        public static int progressCast = 2131362304;
        public static int progressDescarga = 2131362305;
        public static int progressGesture = 2131362306;
        public static int recyclerview_transform = 2131362312;
        public static int rootItemEpisodio = 2131362319;
        public static int rootViewPlayer = 2131362320;
        public static int rvDescargas = 2131362324;
        public static int rvEpisodios = 2131362325;
        public static int rvGaleria = 2131362326;
        public static int rvHome = 2131362327;
        public static int rvNotificaciones = 2131362328;
        public static int rvPeliculas = 2131362329;
        public static int rvResultados = 2131362330;
        public static int rvServidores = 2131362331;
        public static int scrollContent = 2131362338;
        public static int searchBar = 2131362343;
        public static int separator = 2131362357;
        public static int skAnio = 2131362365;
        public static int skBtnLista = 2131362366;
        public static int skBtnPlay = 2131362367;
        public static int skChip1 = 2131362368;
        public static int skChip2 = 2131362369;
        public static int skChip3 = 2131362370;
        public static int skDuracion = 2131362371;
        public static int skHero = 2131362372;
        public static int skPais = 2131362373;
        public static int skPoster = 2131362374;
        public static int skRating = 2131362375;
        public static int skSin1 = 2131362376;
        public static int skSin2 = 2131362377;
        public static int skSin3 = 2131362378;
        public static int skSin4 = 2131362379;
        public static int skSinopsisLabel = 2131362380;
        public static int skTitulo1 = 2131362381;
        public static int skTitulo2 = 2131362382;
        public static int stepDownload = 2131362413;
        public static int stepInfo = 2131362414;
        public static int stepPermission = 2131362415;
        public static int tabsContainer = 2131362423;
        public static int tabsTemporadas = 2131362424;
        public static int text_reflow = 2131362448;
        public static int text_settings = 2131362449;
        public static int text_slideshow = 2131362450;
        public static int text_view_item_transform = 2131362451;
        public static int toolbar = 2131362464;
        public static int topAccent = 2131362466;
        public static int topBadgeContainer = 2131362467;
        public static int topBar = 2131362468;
        public static int tvChangelog = 2131362479;
        public static int tvForceUpdateNotice = 2131362480;
        public static int tvProgressPercent = 2131362481;
        public static int tvUpdateTitle = 2131362482;
        public static int txtAnio = 2131362483;
        public static int txtAppName = 2131362484;
        public static int txtBadge = 2131362485;
        public static int txtBannerAnio = 2131362486;
        public static int txtBannerRating = 2131362487;
        public static int txtBannerSinopsis = 2131362488;
        public static int txtBannerTitulo = 2131362489;
        public static int txtCalificacion = 2131362490;
        public static int txtCargandoUrl = 2131362491;
        public static int txtCastArrow = 2131362492;
        public static int txtCastSubtitle = 2131362493;
        public static int txtCategoriaTitulo = 2131362494;
        public static int txtContadorDescargas = 2131362495;
        public static int txtContadorNotif = 2131362496;
        public static int txtConteo = 2131362497;
        public static int txtDescargaEstado = 2131362498;
        public static int txtDescargaTitulo = 2131362499;
        public static int txtDescargado = 2131362500;
        public static int txtDescargando = 2131362501;
        public static int txtDuracion = 2131362502;
        public static int txtEpNombre = 2131362503;
        public static int txtEpNumero = 2131362504;
        public static int txtError = 2131362505;
        public static int txtFecha = 2131362506;
        public static int txtGenre = 2131362507;
        public static int txtGestureLabel = 2131362508;
        public static int txtMensaje = 2131362509;
        public static int txtNombreServidor = 2131362510;
        public static int txtOpcionesEpNumero = 2131362511;
        public static int txtOpcionesTitulo = 2131362512;
        public static int txtPais = 2131362513;
        public static int txtPlayerTitulo = 2131362514;
        public static int txtRating = 2131362515;
        public static int txtSinopsis = 2131362516;
        public static int txtSubtitulo = 2131362517;
        public static int txtTag = 2131362518;
        public static int txtTagline = 2131362519;
        public static int txtTitle = 2131362520;
        public static int txtTitulo = 2131362521;
        public static int txtTituloContenido = 2131362522;
        public static int txtTituloFav = 2131362523;
        public static int txtTopIndex = 2131362524;
        public static int txtTopNumero = 2131362525;
        public static int txtVacio = 2131362526;
        public static int txtVersion = 2131362527;
        public static int txtVisto = 2131362528;
        public static int txtVistoCheck = 2131362529;
        public static int txtYear = 2131362530;
        public static int viewAccent = 2131362538;
        public static int viewBadgeDescargas = 2131362539;
        public static int viewBadgeDot = 2131362540;
        public static int viewBgOverlay = 2131362541;
        public static int viewVistoBorder = 2131362542;
        public static int viewVistoOverlay = 2131362543;
        public static int webView = 2131362553;
        public static int webViewPlayer = 2131362554;
    }

    /**
     * Layout resource ids. A few names here also exist in R.id, such as app_bar_main and
     * content_main. R.layout is the field to inflate, and R.id is the field to look up a view by.
     */
    public static final class layout {
        private layout() {}

        /**
         * Nothing in this class records which Java class uses which layout. To find the users of a
         * layout such as activity_ficha, search for references to R.layout.activity_ficha.
         */
        public static int activity_ficha = 2131558428;
        public static int activity_intro = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_main_side_view = 2131558431;
        public static int activity_redireccionamiento = 2131558432;
        public static int activity_update = 2131558433;
        public static int activity_video_player = 2131558434;
        public static int activity_video_side_view = 2131558435;
        public static int app_bar_main = 2131558436;
        public static int content_main = 2131558437;
        public static int dialog_update = 2131558454;
        public static int fragment_busqueda = 2131558466;
        public static int fragment_descargas = 2131558467;
        public static int fragment_galeria = 2131558468;
        public static int fragment_home = 2131558469;
        public static int fragment_reflow = 2131558470;
        public static int fragment_settings = 2131558471;
        public static int fragment_slideshow = 2131558472;
        public static int fragment_transform = 2131558473;
        public static int item_banner = 2131558476;
        public static int item_categoria = 2131558477;
        public static int item_descarga = 2131558478;
        public static int item_episodio = 2131558479;
        public static int item_episodio_skeleton = 2131558480;
        public static int item_favorito = 2131558481;
        public static int item_home_hero = 2131558482;
        public static int item_movie = 2131558483;
        public static int item_notificacion = 2131558484;
        public static int item_notificacion_skeleton = 2131558485;
        public static int item_pelicula_card = 2131558486;
        public static int item_resultado_busqueda = 2131558487;
        public static int item_servidor = 2131558488;
        public static int item_servidor_skeleton = 2131558489;
        public static int item_transform = 2131558490;
        public static int layout_bottom_sheet_episodio_opciones = 2131558491;
        public static int layout_bottom_sheet_notif_locales = 2131558492;
        public static int layout_bottom_sheet_notificaciones = 2131558493;
        public static int layout_bottom_sheet_servidores = 2131558494;
        public static int layout_ficha_loading = 2131558495;
        /**
         * Listed under layout despite the menu_ prefix, so it is referenced as
         * R.layout.menu_item_descargas, not through R.menu. The same holds for menu_item_notif
         * below.
         */
        public static int menu_item_descargas = 2131558515;
        public static int menu_item_notif = 2131558516;
        public static int nav_header_main = 2131558549;
        public static int overlay_gesture_hint = 2131558565;
    }

    /**
     * Menu resource ids, three entries in all. Each names a separate menu resource identified only
     * by its int.
     */
    public static final class menu {
        private menu() {}

        public static int bottom_navigation = 2131689472;
        public static int navigation_drawer = 2131689473;
        public static int overflow = 2131689474;
    }

    /**
     * Launcher icon ids in the mipmap kind, kept apart from drawable. R.mipmap.ic_launcher at
     * 2131755008 and R.drawable.ic_launcher_background at 2131230965 are different fields with
     * unrelated values.
     */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;
    }

    /**
     * Navigation graph ids. The single field shares the name mobile_navigation with
     * R.id.mobile_navigation, yet the values differ: 2131820544 here against 2131362195 there.
     */
    public static final class navigation {
        private navigation() {}

        public static int mobile_navigation = 2131820544;
    }

    /**
     * String resource ids. The int identifies the string, not its text, so the text has to be
     * resolved through the app's resources, for example with getString, before it can be shown.
     */
    public static final class string {
        private string() {}

        public static int action_settings = 2131951643;
        public static int app_name = 2131951645;
        public static int fab_content_description = 2131951722;
        public static int image_view_item_transform_content_description = 2131951727;
        public static int lorem_ipsum = 2131951729;
        public static int lorem_ipsum_title = 2131951730;
        public static int menu_reflow = 2131951769;
        public static int menu_settings = 2131951770;
        public static int menu_slideshow = 2131951771;
        public static int menu_transform = 2131951772;
        public static int nav_header_desc = 2131951837;
        public static int nav_header_subtitle = 2131951838;
        public static int nav_header_title = 2131951839;
        public static int navigation_drawer_close = 2131951840;
        public static int navigation_drawer_open = 2131951841;
    }

    /**
     * Theme and style ids. All four names begin with Theme_Cynodor, but each is its own style with
     * its own value, from 2132017814 to 2132017817. Nothing in this class expresses which style
     * builds on another.
     */
    public static final class style {
        private style() {}

        public static int Theme_Cynodor = 2132017814;
        public static int Theme_Cynodor_AppBarOverlay = 2132017815;
        public static int Theme_Cynodor_NoActionBar = 2132017816;
        public static int Theme_Cynodor_PopupOverlay = 2132017817;
    }

    /**
     * Ids for resources of the xml kind, four in all. As with every class here, each field holds
     * only the id, and the file's content has to be read through the app's resources.
     */
    public static final class xml {
        private xml() {}

        public static int ad_services_config = 2132148224;
        public static int backup_rules = 2132148225;
        public static int data_extraction_rules = 2132148226;
        public static int file_paths = 2132148227;
    }
}
