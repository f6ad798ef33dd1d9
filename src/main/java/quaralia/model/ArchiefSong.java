package quaralia.model;

import java.util.Date;

/**
 * Klasse voor het bijhouden van een archief-item
 */
public class ArchiefSong extends Song implements Comparable<ArchiefSong>
{
    private String aflCode;
    private int aflNr;
    private Date aflDatum;
    private int aantArtiesten;
    private int aantTitels;

    /**
     * Constructor die alle attributen initialiseert met lege waarden
     * @see Song
     */
    public ArchiefSong()
    {
        super();
        setAflCode("");
        // aflDatum starts null; AflNrDatumMap calls equals and format on it, so such songs must
        // get a date before being archived.
        setAflDatum(null);
        setAflNr(0);
        setAantArtiesten(0);
        setAantTitels(0);
    }

    /**
     * Constructor die alle attributen initialiseert op de parameter waarden
     * @param aflCode String variabele voor de aflevering code
     * @param artiest String variabele voor de artiest
     * @param titel String variabele voor de titel
     * @param aflNr int variabele voor de aflevering nummer
     * @param aflDatum Date variabele voor de aflevering datum
     * @param aantArtiesten int variabele voor het aantal artiesten
     * @param aantTitels int variabele voor het aantal titels
     * @param belgisch boolean variabele voor Of het een Belgisch nummer is
     * @param commentaar String variabele voor het commentaar
     */
    public ArchiefSong(String aflCode, String artiest, String titel, int aflNr, Date aflDatum, int aantArtiesten, int aantTitels, boolean belgisch, String commentaar)
    {
        super();
        setAflCode(aflCode);
        setArtiest(artiest);
        setTitel(titel);
        setAflNr(aflNr);
        setAflDatum(aflDatum);
        setAantArtiesten(aantArtiesten);
        setAantTitels(aantTitels);
        setBelgisch(belgisch);
        setCommentaar(commentaar);
    }

    public String getAflCode()
    {
        return aflCode;
    }

    public void setAflCode(String aflCode)
    {
        this.aflCode = aflCode;
    }

    public int getAflNr()
    {
        return aflNr;
    }

    public void setAflNr(int aflNr)
    {
        this.aflNr = aflNr;
    }

    public int getAantArtiesten()
    {
        return aantArtiesten;
    }

    public void setAantArtiesten(int aantArtiesten)
    {
        this.aantArtiesten = aantArtiesten;
    }

    public Date getAflDatum()
    {
        return aflDatum;
    }

    public void setAflDatum(Date aflDatum)
    {
        this.aflDatum = aflDatum;
    }

    public int getAantTitels()
    {
        return aantTitels;
    }

    public void setAantTitels(int aantTitels)
    {
        this.aantTitels = aantTitels;
    }

    /**
     * Creëer een kopie van dit object (de datum wordt gedeeld)
     * @return Een identiek object als dit object (let op: dit is NIET de zelfde referentie als dit object)
     */
    @Override
    public Song clone()
    {
        // The Date reference is shared, so changing the copy's date object also changes the
        // original's.
        return new ArchiefSong(getAflCode(), getArtiest(), getTitel(), getAflNr(), getAflDatum(), getAantArtiesten(), getAantTitels(), isBelgisch(), getCommentaar());
    }

    /**
     * Tests of een object en dit object dezelfde velden hebben (strings en datum worden op referentie vergeleken)
     * @param obj het object waarmee dit object vergeleken moet worden
     * @return true als de objecten precies aan elkaar gelijk zijn bevonden en false in het andere geval
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof ArchiefSong)
        {
            ArchiefSong asObj = (ArchiefSong) obj;

            // Strings and the Date are compared with ==, so two songs with equal text but separate
            // String instances are not equal; matchEntry usually finds only the same objects or
            // copies made by clone.
            if (this.getAflCode() == asObj.getAflCode() && this.getArtiest() == asObj.getArtiest() &&
                    this.getTitel() == asObj.getTitel() && this.getAflNr() == asObj.getAflNr() &&
                    this.getAflDatum() == asObj.getAflDatum() && this.getAantArtiesten() == asObj.getAantArtiesten() &&
                    this.getAantTitels() == asObj.getAantTitels() && this.isBelgisch() == asObj.isBelgisch() &&
                    this.getCommentaar() == asObj.getCommentaar())
            {
                return true;
            } else
            {
                return false;
            }
        } else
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
    public int compareTo(ArchiefSong other)
    {
        // Null artist or title throws NullPointerException; the order is artist, then title, then
        // episode number.
        if (this.getArtiest().compareTo(other.getArtiest()) != 0)
        {
            return this.getArtiest().compareTo(other.getArtiest());
        } else if (this.getTitel().compareTo(other.getTitel()) != 0)
        {
            return this.getTitel().compareTo(other.getTitel());
        } else
        {
            // Subtraction is fine for normal episode numbers but overflows for values far apart
            // near the int limits.
            return this.getAflNr() - other.getAflNr();
        }
    }
}
