package app.tv.ui;

public abstract class Services {
	/**
	 * Built once, when the class loads, from LoadTask.TRANSLATIONS.
	 */
	public static final Z3.g_2 service;

	static {
		LoadTask translations = LoadTask.TRANSLATIONS;
		service = new Z3.g_2(translations);
	}
}
