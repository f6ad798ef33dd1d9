package quaralia.model;

/**
 * <p>
 * Een containerobject voor Songobjecten
 * </p>
 */
public abstract class SongContainer {

	/**
	 * @param OBJECT element dat moet worden toegevoegd
	 * @return true als de container gewijzigd is
	 */
	public abstract boolean add(Song OBJECT);

	/**
	 * Maak de container leeg
	 */
	public abstract void clear();

	/**
	 * @return false als de container elementen bevat
	 */
	public abstract boolean isEmpty ();

	/**
	 * Verwijder OBJECT uit de container
	 * @param OBJECT element dat moet verwijderd worden
	 * @return true als de container gewijzigd is
	 */
	public abstract boolean remove(Object OBJECT);

	/**
	 * @return grootte van de container
	 */
	public abstract int size ();

	/**
	 * Verwijder het element dat overeenkomt met SONG
	 * @param SONG song waarmee vergeleken wordt
	 */
	public abstract boolean matchRemove(Song SONG);
}
