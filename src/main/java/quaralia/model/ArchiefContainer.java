package quaralia.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Klasse voor het bijhouden van het archief
 */
public class ArchiefContainer extends SongContainer implements Iterable<ArchiefSong>
{
    /**
     * Holds only ArchiefSong items; add casts and throws ClassCastException for other Song types.
     */
    private List<ArchiefSong> archiefLijst;

    /**
     * Constructor
     */
    public ArchiefContainer()
    {
        archiefLijst = new ArrayList<ArchiefSong>();
    }

    /**
     * Getter
     * @return De referentie naar de interne lijst, dit is NIET een kopie
     */
    public List<ArchiefSong> getArchiefLijst()
    {
        return archiefLijst;
    }

    /**
     * Setter - overschrijft huidige archief met parameter archiefLijst
     * @param archiefLijst De nieuwe archiefLijst
     */
    public void setArchiefLijst(List<ArchiefSong> archiefLijst)
    {
        // Stores the given list itself, so the caller and this container share the list
        // afterwards.
        this.archiefLijst = archiefLijst;
    }


    /**
     * Voeg toe in archiefLijst lijst
     * @param e element dat moet worden toegevoegd aan lijst (in dit geval instance van ArchiefSong)
     * @return Of de toevoeging succesvol was
     */
    @Override
    public boolean add(Song e)
    {
        // Passing a Song that is not an ArchiefSong throws ClassCastException here.
        return archiefLijst.add((ArchiefSong) e);
    }

    @Override
    public void clear()
    {
        archiefLijst.clear();
    }

    @Override
    public boolean isEmpty()
    {
        return archiefLijst.isEmpty();
    }

    @Override
    public boolean remove(Object o)
    {
        return archiefLijst.remove(o);
    }

    @Override
    public int size()
    {
        return archiefLijst.size();
    }

    @Override
    public boolean matchRemove(Song s)
    {
        // Other Song types never match and return false instead of throwing.
        if (s instanceof ArchiefSong)
        {
            ArchiefSong match = matchEntry((ArchiefSong) s);
            if (match != null)
            {
                // Removes by equals, which is reference-based for fields, so it removes the first
                // element equal to the match.
                return remove(match);
            }
        }
        return false;
    }

    /**
     * Aan te roepen iterator
     * @return Een iterator voor de interne lijst dit is NIET een kopie
     */
    @Override
    public Iterator<ArchiefSong> iterator()
    {
        // Structural changes to the list while iterating cause ConcurrentModificationException.
        return archiefLijst.iterator();
    }

    /**
     * Probeer een match te vinden voor een ArchiefSong object in de archiefLijst
     * @param s Het object dat een match moet worden gevonden voor
     * @return De match (null als ik geen match kon vinden)
     */
    public ArchiefSong matchEntry(ArchiefSong s)
    {
        for (ArchiefSong match: archiefLijst)
        {
            if (match.equals(s))
            {
                return match;
            }
        }
        return null;
    }

    /**
     * @param entry Het te retourneren element van de parameterlijst
     * @return Het element dat zich op de parameter in archiefLijst bevindt
     */
    public ArchiefSong getEntry(int entry)
    {
        // Throws IndexOutOfBoundsException when entry is outside 0..size()-1.
        return getArchiefLijst().get(entry);
    }
}
