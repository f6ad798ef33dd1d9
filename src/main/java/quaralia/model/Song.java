/*
 * Holds the artist, title, Belgian flag and comment that every song shares, as an abstract base
 * with plain getters and setters. The no-argument constructor goes through those setters, so a new
 * song starts with empty strings and false rather than null.
 */
package quaralia.model;

/**
 * Abstracte basisklasse van {@link ArchiefSong} en {@link PlaylistSong}
 */
public abstract class Song
{
	private String artiest;
	private String titel;
	private boolean belgisch;
	private String commentaar;

	/**
	 * Constructor die alle attributen initialiseert met lege waarden
	 */
	public Song()
	{
		setArtiest("");
		setTitel("");
		setBelgisch(false);
		setCommentaar("");
	}

	public String getArtiest()
	{
		return artiest;
	}

	public void setArtiest(String artiest)
	{
		this.artiest = artiest;
	}

	public String getTitel()
	{
		return titel;
	}

	public void setTitel(String titel)
	{
		this.titel = titel;
	}

	public boolean isBelgisch()
	{
		return belgisch;
	}

	public void setBelgisch(boolean belgisch)
	{
		this.belgisch = belgisch;
	}

	public String getCommentaar()
	{
		return commentaar;
	}

	public void setCommentaar(String commentaar)
	{
		this.commentaar = commentaar;
	}
}
