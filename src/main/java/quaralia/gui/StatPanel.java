package quaralia.gui;

import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import quaralia.controller.MainController;
import quaralia.model.AflNrDatumMap;

/**
 * Tabbed statistics on the archive, built once when it is created, so it shows a snapshot of the
 * archive.
 */
public class StatPanel extends JTabbedPane 
{
	private static final long serialVersionUID = 1L;
	
	//Het hoofd-controllerobject dat met al andere klassen wegblijft
	private final MainController MAIN_CONTROLLER;
	
	/**
	 * Refuses to build the panel on an empty archive, which also keeps the min and max dates below
	 * from being looked up on no data.
	 */
	public static void showStatPanel(MainController main)
	{
		//Als het archief leeg is
		if(main.getModel_ArchiefContainer().size() == 0)
		{
			JOptionPane.showMessageDialog(main.getGUI_MAINWINDOW(), 
					"Nog geen nummers in het archief!\nKom later nog eens terug.", 
					"Archief Statistieken", 
					JOptionPane.PLAIN_MESSAGE);
			return;
		}
			
		JOptionPane.showMessageDialog(main.getGUI_MAINWINDOW(), 
										new StatPanel(main),
										"Archief Statistieken",
										JOptionPane.PLAIN_MESSAGE);
		
	}
	
	public StatPanel(MainController main) 
	{
		super();
		
		this.MAIN_CONTROLLER = main;
		
		//Maps die alle info bevatten van het archief
		Map<String, Integer> aflCodeStats = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getAflCodeStats();
		Map<String, Integer> aflDatStats = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getDatCodeStats();
		Map<String, Integer> diffStats = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getDiffSongs();
		
		//***********************************************************
		// ********* Het eerste tabpaneel (aflevering codes) *******
		//***********************************************************
		
		JPanel aflCodePanel = new JPanel();
		aflCodePanel.setLayout(new GridLayout(0,2));
		
		aflCodePanel.add(new JLabel("Nummers per Aflevering Code"));
		aflCodePanel.add(new JLabel(""));
		
		//Allereerst moeten de keys geordend worden a.d.h.v sorted sets
		SortedSet<String> aflCodeSet = new TreeSet<String>();
		// The map keys are copied into a TreeSet so the codes are listed in natural string order.
		aflCodeSet.addAll(aflCodeStats.keySet()); //AflcodeStats-keys => te sorteren set
		
		//Voeg de key met de gepaardde waarde toe aan het paneel
		for(String aflCode : aflCodeSet)
		{
			aflCodePanel.add(new JLabel(aflCode + ": "));
			aflCodePanel.add(new JLabel((aflCodeStats.get(aflCode)) + ""));
		}
		
		this.add("Songs per soort afl", aflCodePanel);
		
		//***********************************************************
		// ********* Het tweede tabpaneel (Jaartal) *******
		//***********************************************************
		
		JPanel jaarPanel = new JPanel();
		jaarPanel.setLayout(new GridLayout(0,2));
		jaarPanel.add(new JLabel("Nummers per Jaartal"));
		jaarPanel.add(new JLabel(""));
		
		
		//herhalend naar de methode hierboven, zien we dat jaarSdtats dezelfde structuur heeft als aflCodeSet
		SortedSet<String> JaarSet = new TreeSet<String>();
		// The years are sorted as strings, which matches numeric order only while all of them have
		// the same number of digits.
		JaarSet.addAll(aflDatStats.keySet()); 
		
		//Voeg de key met de gepaardde waarde toe aan het paneel
		for(String jaartal : JaarSet)
		{
			jaarPanel.add(new JLabel(jaartal + ": "));
			jaarPanel.add(new JLabel((aflDatStats.get(jaartal)) + ""));
			
			//Aflevering nr informatie
			jaarPanel.add(new JLabel("Aflevering Nrs: "));
			
			// Returns the lowest and highest episode numbers of that year; the count assumes no
			// gaps, for example 3 to 12 gives 10 episodes.
			int[] minMaxAfl = MAIN_CONTROLLER.getINDEXING_CONTROLLER().zoekMinEnMaxAflVanJaar(jaartal);
			// Every year adds four cells, and in the two-column grid these make two rows.
			jaarPanel.add(new JLabel("van " + minMaxAfl[0] + " tot " + minMaxAfl[1] + 
					" (" + ((minMaxAfl[1] - minMaxAfl[0]) + 1) + " afl)"));
		}
		
		this.add("Songs per Jaar", jaarPanel);
		
		//***********************************************************
		// ********* Het derde tabpaneel (algemene Statstieken) *******
		//***********************************************************
		
		JPanel algemenePanel = new JPanel();
		algemenePanel.setLayout(new GridLayout(0,2));
		algemenePanel.add(new JLabel("Algemene Info"));
		algemenePanel.add(new JLabel(""));
		algemenePanel.add(new JLabel("Aantal verschillende artiesten: "));
		// Keys that are missing from the map show as the text "null" through string concatenation.
		algemenePanel.add(new JLabel(diffStats.get("versGroepen") + ""));
		algemenePanel.add(new JLabel("Aantal verschillende titels: "));
		algemenePanel.add(new JLabel(diffStats.get("versTitels") + ""));
		algemenePanel.add(new JLabel("Aantal belgische titels: "));
		algemenePanel.add(new JLabel(diffStats.get("belgGroepen") + ""));
		algemenePanel.add(new JLabel("Totaal aantal nummers gespeeld: "));
		algemenePanel.add(new JLabel(MAIN_CONTROLLER.getModel_ArchiefContainer().size() + ""));
		algemenePanel.add(new JLabel("Sinds: "));
		
		//Zoekt de bijhorende eerste aflevering
		AflNrDatumMap ANDMap = new AflNrDatumMap(MAIN_CONTROLLER);
		// The dates are shown as two-digit day, month and year, for example 05/03/09.
		algemenePanel.add(new JLabel((new SimpleDateFormat("dd/MM/yy")).format(AflNrDatumMap.getMinDatum(ANDMap))));
		algemenePanel.add(new JLabel("Laatse aflevering (Datum): "));
		
		//Datum van de laatste aflevering
		Date laatsteAflDatum = AflNrDatumMap.getMaxDatum(ANDMap);
		algemenePanel.add(new JLabel((new SimpleDateFormat("dd/MM/yy")).format(laatsteAflDatum)));
		
		algemenePanel.add(new JLabel("Laatse aflevering (afl Nr): "));
		// Looks up the episode number of the latest date, so if several episodes share that date,
		// only one of them is shown.
		algemenePanel.add(new JLabel(AflNrDatumMap.getMatchingAflNr(ANDMap, laatsteAflDatum) + ""));
		
		
		this.add("Algemene Stats", algemenePanel);
		
		
		
	}
	
	
	
	
}
