package epic.langmanager;

/**
 * The shipped languages. The config value "lang" (e.g. en) is upper-cased to pick one; each
 * names its messages file in the data folder and in the plug-in jar.
 */
public enum Lang {

	/**
	 * The constant name must equal the upper-cased config value, e.g. en gives EN.
	 */
	EN("messages_en.yml");

	private String fileName;

	Lang(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
