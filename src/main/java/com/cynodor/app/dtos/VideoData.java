/*
 * Describes one playable source as either a direct URL or a piece of HTML, with TipoContenido
 * marking which. The static factory builds the HTML form by wrapping the given address in a
 * full-size iframe page. It escapes the address so quotes or brackets cannot break out of the src
 * attribute.
 */
package com.cynodor.app.dtos;

public class VideoData {
    public enum TipoContenido {
        UrlVideo,
        WebContent
    }

    private String htmlInnerText;
    private String label;
    private TipoContenido tipoContenido;
    private String url;

    /**
     * Stores the raw url while the HTML holds the escaped copy, and leaves label null. For
     * v?a=1&b=2 the src becomes v?a=1&amp;b=2. A null url gives src="" in the HTML but leaves the
     * url field null.
     */
    public static VideoData obtenerCodigoEmbebido(String url) {
        String html = "<html" +
                " style=\"margin: 0; padding: 0; overflow: hidden\"><body style=\"margin: 0; padding: 0; overflow: hidden\"><iframe allowfullscreen=\"true\" webkitallowfullscreen=\"true\" width=\"100%\" height=\"100%\" src=\"" +
                escaparAtributo(url) +
                "\" frameborder=\"0\" scrolling=\"0\"></iframe></body></html>";

        VideoData videoData = new VideoData();
        videoData.setTipoContenido(TipoContenido.WebContent);
        videoData.setHtmlInnerText(html);
        videoData.setUrl(url);

        return videoData;
    }

    /**
     * Escapes one character at a time, so an existing &amp; is not treated specially and becomes
     * &amp;amp;. For example, a"b&c becomes a&quot;b&amp;c. Null gives "".
     */
    private static String escaparAtributo(String valor) {
        if (valor == null) {
            return "";
        }
        // Capacity starts at the input length and grows as entities lengthen the text.
        StringBuilder sb = new StringBuilder(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getHtmlInnerText() {
        return htmlInnerText;
    }

    public String getLabel() {
        return label;
    }

    public TipoContenido getTipoContenido() {
        return tipoContenido;
    }

    public String getUrl() {
        return url;
    }

    public void setHtmlInnerText(String htmlInnerText) {
        this.htmlInnerText = htmlInnerText;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTipoContenido(TipoContenido tipoContenido) {
        this.tipoContenido = tipoContenido;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
