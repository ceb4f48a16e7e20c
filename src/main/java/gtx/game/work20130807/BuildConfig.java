package gtx.game.work20130807;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
