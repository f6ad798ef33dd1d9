package quaralia.controller;

/**
 * Checked exception thrown when archiving is cancelled; the message is shown in the error box.
 */
public class ArchiveerException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Used to invoke if calling Archiveer didn't work properly (cancelled because of some reason)
	 * @param s Message for in the error box
	 */
	public ArchiveerException(String s) {
		super(s);
	}
}
