package unnamed;

public final class PlaceholderHolder extends PlaceholderBase {
}
