package quaralia.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import quaralia.controller.MainController;

/**
 * Klasse voor het binden van een Datum aan een Afleveringsnummer
 */
public class AflNrDatumMap
{
    /**
     * Built once in the constructor from the archive; later changes to the archive are not
     * reflected here.
     */
    private Map<Integer, Date> nrDatumMap;
    private final MainController MAIN_CONTROLLER;

    /**
     * Constructor
     * @param main MainController deze class wordt gebruikt in de MainController klasse en kan dus niet zonder deze zijn
     */
    public AflNrDatumMap(MainController main)
    {
        this.MAIN_CONTROLLER = main;
        this.nrDatumMap = new HashMap<Integer, Date>();

        //koppel elk afleveringsnummer aan de datum van het eerste nummer met dat afleveringsnummer
        ArchiefContainer archief = MAIN_CONTROLLER.getModel_ArchiefContainer();

        // The first song seen for an episode number fixes its date, so with conflicting tags the
        // winner depends on archive iteration order.
        boolean meerdereDatumsGemeld = false;
        for (ArchiefSong aSong: archief)
        {
            if (!nrDatumMap.containsKey(aSong.getAflNr()))
            {
                nrDatumMap.put(aSong.getAflNr(), aSong.getAflDatum());
            } else
            {
                // A null episode date on the first song for a number makes this equals call throw
                // a NullPointerException.
                if (!meerdereDatumsGemeld && !nrDatumMap.get(aSong.getAflNr()).equals(aSong.getAflDatum()))
                {
                    JOptionPane.showMessageDialog(main.getGUI_MAINWINDOW(), "Een error is gedetecteerd in het archief!" +
                            "\nEr bestaat een aflevering (nr. " + aSong.getAflNr() + ") waarbij meerdere datums getagd staan." +
                            "\nZowel " + new SimpleDateFormat("dd/MM/yy").format(aSong.getAflDatum()) + " als " + new SimpleDateFormat("dd/MM/yy").format(nrDatumMap.get(aSong.getAflNr())) + " zijn getagd." +
                            "\nAls gevolg hiervan is er een probleem met automatische aflevering detectie." +
                            "\nGelieve dit zo snel mogelijk op te lossen.", "Error datum-afl nr", JOptionPane.PLAIN_MESSAGE);
                    // Only the first conflict is reported; the loop goes on, so the map holds every
                    // number with its first date.
                    meerdereDatumsGemeld = true;
                }
            }
        }

        // Dates are compared with Date.equals, so two dates on the same day but with different
        // times count as different.
        Set<Date> dateSet = new HashSet<Date>();
        for (Date aflDatum: nrDatumMap.values()) //controleer of eenzelfde datum bij meerdere afleveringsnummers hoort
        {
            if (dateSet.contains(aflDatum))
            {
                JOptionPane.showMessageDialog(main.getGUI_MAINWINDOW(), "Een error is gedetecteerd in het archief!" +
                        "\nEr bestaat een aflevering (datum: " + new SimpleDateFormat("dd/MM/yy").format(aflDatum) + ") waarbij meerdere aflevering nummers getagd staan.\n" +
                        "\nAls gevolg hiervan is er een probleem met automatische aflevering detectie." +
                        "\nGelieve dit zo snel mogelijk op te lossen.", "Error datum-afl nr", JOptionPane.PLAIN_MESSAGE);
                // Stops after the first duplicate date so the user sees at most one dialog from
                // this check.
                break;
            } else
            {
                dateSet.add(aflDatum);
            }
        }

        //controleer of er geen afleveringsnummers overgeslagen zijn
        for (int i = 1; i <= nrDatumMap.keySet().size(); i++)
        {
            // Checks 1..size; with numbers {1,2,4} size is 3, so 3 is reported missing. Number 0
            // or negative numbers also shrink the covered range.
            if (!nrDatumMap.keySet().contains(i))
            {
                JOptionPane.showMessageDialog(main.getGUI_MAINWINDOW(), "Een error is gedetecteerd in het archief!" +
                        "\nDe aflevering met nummer " + i + " bestaat niet, hoewel er " + nrDatumMap.keySet().size() +
                        " afleveringen gedetecteerd zijn.\nDit wil zeggen dat de aflevering met nummer " + i + " is overgeslagen." +
                        "\nAls gevolg hiervan is er een probleem met automatische aflevering detectie." +
                        "\nGelieve dit zo snel mogelijk op te lossen.", "Error datum-afl nr", JOptionPane.PLAIN_MESSAGE);
                // Only the first missing number is reported.
                break;
            }
        }
    }

    public MainController getMAIN_CONTROLLER()
    {
        return MAIN_CONTROLLER;
    }

    /**
     * Getter
     * @return De referentie naar de Map gebruikt in dit object, dit is NIET een kopie
     */
    public Map<Integer, Date> getNrDatumMap()
    {
        return nrDatumMap;
    }


    /**
     * Geef de afleveringsnummer die bij de parameter datum hoort
     * @param main MainController deze class wordt gebruikt in de MainController klasse en kan dus niet zonder deze zijn
     * @param datum De datum waarvan je de bijhorende afleveringsnummer wilt weten
     * @return het afleveringsnummer, 0 als er geen gevonden is
     * @implNote Omslachtige manier om dit te doen (vooral omdat deze niet wordt gecached)
     */
    public static int getMatchingAflNr(MainController main, Date datum)
    {
        // Rebuilds the whole map from the archive on every call, so the validation dialogs can
        // appear again each time.
        AflNrDatumMap datumMap = new AflNrDatumMap(main);
        return getMatchingAflNr(datumMap, datum);
    }

    /**
     * Geef de afleveringsnummer die bij de parameter datum hoort
     * @param datumMap De AflNrDatumMap ter referentie
     * @param datum De datum waarvan je de bijhorende afleveringsnummer wilt weten
     * @return het afleveringsnummer, 0 als er geen gevonden is
     */
    public static int getMatchingAflNr(AflNrDatumMap datumMap, Date datum)
    {
        //foutcorrectie voor verkeerde parameter: tijdstip wegwerken, enkel de dag telt
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
        try
        {
            // Formatting and reparsing with dd/MM/yy drops the time of day, e.g. 5 March 2021
            // 14:30 becomes 5 March 2021 00:00, so it can equal stored midnight dates.
            datum = sdf.parse(sdf.format(datum));
        }catch (ParseException e)
        {
            // On a parse failure the original datum, time included, is still used for the
            // comparison below.
            JOptionPane.showMessageDialog(datumMap.getMAIN_CONTROLLER().getGUI_MAINWINDOW(), "Datum Parsing Error in AflNrDatumMap!", "Datum Parse Error", JOptionPane.ERROR_MESSAGE);
        }

        //loop door de map en vergelijk ze
        Map<Integer, Date> nrMap = datumMap.getNrDatumMap();
        for (Integer aflNr: nrMap.keySet())
        {
            // Stored dates must be at midnight to match; a stored date with a time part never
            // equals the truncated datum.
            if (nrMap.get(aflNr).equals(datum))
            {
                return aflNr;
            }
        }

        //als je hier bent geen match gevonden
        //return maximum (size() + 1) als de opgegeven datum later is dan de laatste datum op de map
        if (datum.after(getMaxDatum(datumMap)))
        {
            // A date after the last known episode is taken to be the next episode: with 10 numbers
            // this returns 11, which assumes numbers run without gaps from 1.
            return nrMap.keySet().size() + 1;
        } else
        {
            // 0 means no match, including dates between known episodes and dates before the first
            // one.
            return 0;
        }
    }


    /**
     * Geef de maximum datum van het archief
     * @param main MainController deze class wordt gebruikt in de MainController klasse en kan dus niet zonder deze zijn
     * @return de laatste datum
     * @implNote Omslachtige manier om dit te doen (vooral omdat deze niet wordt gecached)
     */
    public static Date getMaxDatum(MainController main)
    {
        AflNrDatumMap datumMap = new AflNrDatumMap(main);
        return getMaxDatum(datumMap);
    }

    /**
     * Geef de maximum datum van het archief
     * @param datumMap De AflNrDatumMap ter referentie
     * @return de laatste datum
     */
    public static Date getMaxDatum(AflNrDatumMap datumMap)
    {
        Map<Integer, Date> nrMap = datumMap.getNrDatumMap();
        // Starts at the epoch, so an empty map returns 1 January 1970 instead of null.
        Date maxDatum = new Date(0);

        for (Date d: nrMap.values())
        {
            if (d.after(maxDatum))
            {
                maxDatum = d;
            }
        }

        return maxDatum;
    }


    /**
     * Geef de minimum datum van het archief
     * @param main MainController deze class wordt gebruikt in de MainController klasse en kan dus niet zonder deze zijn
     * @return de eerste datum
     * @implNote Omslachtige manier om dit te doen (vooral omdat deze niet wordt gecached)
     */
    public static Date getMinDatum(MainController main)
    {
        AflNrDatumMap datumMap = new AflNrDatumMap(main);
        return getMinDatum(datumMap);
    }

    /**
     * Geef de minimum datum van het archief
     * @param datumMap De AflNrDatumMap ter referentie
     * @return de eerste datum
     */
    public static Date getMinDatum(AflNrDatumMap datumMap)
    {
        Map<Integer, Date> nrMap = datumMap.getNrDatumMap();
        // Starts at the current time, so an empty map, or one with only future dates, returns now.
        Date minDatum = new Date(); //huidige datum

        for (Date d: nrMap.values())
        {
            if (d.before(minDatum))
            {
                minDatum = d;
            }
        }

        return minDatum;
    }
}
