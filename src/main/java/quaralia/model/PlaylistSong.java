package quaralia.model;

/**
 * Klasse voor het bijhouden van een playlist-item
 */
public class PlaylistSong extends Song implements Comparable<PlaylistSong>
{
    private boolean selected;

    /**
     * Constructor die alle attributen initialiseert met lege waarden
     * @see Song
     */
    public PlaylistSong()
    {
        super();
        setSelected(false);
    }

    /**
     * Constructor die alle attributen initialiseert op de parameter waarden
     * @param artiest String variabele die naar de artiest verwijst
     * @param titel String variabele die naar de titel verwijst
     * @param belgisch boolean variabele die zegt Of het Belgisch is
     * @param selected boolean variabele die zegt Of het geselecteerd is
     * @param commentaar String variabele die naar de commentaar verwijst
     */
    public PlaylistSong(String artiest, String titel, boolean belgisch, boolean selected, String commentaar)
    {
        super();
        setArtiest(artiest);
        setTitel(titel);
        setSelected(selected);
        setBelgisch(belgisch);
        setCommentaar(commentaar);
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    /**
     * Creëer een kopie van dit object
     * @return Een identiek object als dit object (let op: dit is NIET de zelfde referentie dan dit object)
     */
    @Override
    public Song clone()
    {
        return new PlaylistSong(getArtiest(), getTitel(), isBelgisch(), isSelected(), getCommentaar());
    }

    /**
     * Tests of een object en dit object dezelfde velden hebben (strings worden op referentie vergeleken)
     * @param obj het object waarmee dit object vergeleken moet worden
     * @return true als de objecten precies aan elkaar gelijk zijn bevonden en false in het andere geval
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof PlaylistSong)
        {
            PlaylistSong psObj = (PlaylistSong) obj;

            // selected is part of equality, so the same song with a different selection state does
            // not match in matchEntry or matchRemove.
            if (this.getArtiest() == psObj.getArtiest() && this.getTitel() == psObj.getTitel() &&
                    this.isSelected() == psObj.isSelected() && this.isBelgisch() == psObj.isBelgisch() &&
                    this.getCommentaar() == psObj.getCommentaar())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Compareer dit object alfabetisch met een ander object
     * @param other het object waarmee dit object vergeleken moet worden
     * @return getal dat aangeeft of dit object voor (kleiner getal), achter (groter getal) of op (zelfde getal, 0) het referentie object staat
     */
    @Override
    public int compareTo(PlaylistSong other)
    {
        // Selection and the Belgian flag are ignored here, so compareTo can return 0 for songs
        // that equals treats as different.
        if (this.getArtiest().compareTo(other.getArtiest()) != 0)
        {
            return this.getArtiest().compareTo(other.getArtiest());
        } else
        {
            return this.getTitel().compareTo(other.getTitel());
        }
    }

    /**
     * Test of dit object leeg is
     * @return true als de attributen artiest en titel allebei gelijk zijn aan een lege string
     */
    public boolean isEmpty()
    {
        // A null artist or title throws NullPointerException; a song with only one of the two
        // empty is not empty.
        if (this.getArtiest().equalsIgnoreCase("") && this.getTitel().equalsIgnoreCase(""))
        {
            return true;
        }
        return false;
    }
}
