package unnamed;

/**
 * Creates PlaylistParser instances, either with defaults or from a ParserConfig and
 * ParserSettings.
 */
public interface PlaylistParserFactory {

   PlaylistParser createPlaylistParser();

   PlaylistParser createParser(ParserConfig pc, ParserSettings options);
}
