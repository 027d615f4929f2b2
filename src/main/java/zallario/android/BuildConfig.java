package zallario.android;

public final class BuildConfig {
}
