package quaralia.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Klasse voor het bijhouden van een playlist
 */
public class PlaylistContainer extends SongContainer implements Iterable<PlaylistSong>
{
    /**
     * Holds only PlaylistSong items; add casts and throws ClassCastException for other Song types.
     */
    private List<PlaylistSong> playlistLijst;
    private String title;

    /**
     * Constructor voor de playlist, initialiseert attributen op lege waarden
     * @param title String met de title voor de playlist
     */
    public PlaylistContainer(String title)
    {
        playlistLijst = new ArrayList<PlaylistSong>();
        setTitle(title);
    }

    /**
     * Getter
     * @return referentie naar de interne playlistLijst (dit is NIET een kopie)
     */
    public List<PlaylistSong> getPlaylistLijst()
    {
        return playlistLijst;
    }

    /**
     * Setter
     * @param playlistLijst Lijst waarmee de huidige playlist mee wordt overschreven
     */
    public void setPlaylistLijst(List<PlaylistSong> playlistLijst)
    {
        // Stores the given list itself, not a copy.
        this.playlistLijst = playlistLijst;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Voeg toe in playlistLijst lijst
     * @param e element dat moet worden toegevoegd aan lijst (in dit geval instance van PlaylistSong)
     * @return Of de toevoeging succesvol was
     */
    @Override
    public boolean add(Song e)
    {
        // Passing a Song that is not a PlaylistSong throws ClassCastException here.
        return playlistLijst.add((PlaylistSong) e);
    }

    @Override
    public void clear()
    {
        playlistLijst.clear();
    }

    @Override
    public boolean isEmpty()
    {
        return playlistLijst.isEmpty();
    }

    @Override
    public boolean remove(Object o)
    {
        return playlistLijst.remove(o);
    }

    @Override
    public int size()
    {
        return playlistLijst.size();
    }

    @Override
    public boolean matchRemove(Song s)
    {
        // Other Song types return false instead of throwing.
        if (s instanceof PlaylistSong)
        {
            PlaylistSong match = matchEntry((PlaylistSong) s);
            if (match != null)
            {
                // Removes the first element that equals the match.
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
    public Iterator<PlaylistSong> iterator()
    {
        // Changing the list during iteration causes ConcurrentModificationException.
        return playlistLijst.iterator();
    }

    /**
     * Probeer een match te vinden voor een PlaylistSong object in de playlistLijst
     * @param s Het object dat een match moet worden gevonden voor
     * @return De match (null als ik geen match kon vinden)
     */
    public PlaylistSong matchEntry(PlaylistSong s)
    {
        for (PlaylistSong match: playlistLijst)
        {
            // Matching relies on equals, which compares strings by reference.
            if (match.equals(s))
            {
                return match;
            }
        }
        return null;
    }
}
