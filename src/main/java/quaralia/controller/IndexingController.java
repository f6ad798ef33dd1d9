/*
 * Answers read-only queries over the model that MainController holds: tab names, episode codes,
 * last-played lookups, per-code and per-year counts and year ranges. Each method fetches the
 * current ArchiefContainer or playlist array on every call, so it always sees the data after the
 * latest load. Artist and title matching uses equalsIgnoreCase, but the distinct counts in
 * getDiffSongs compare exact strings. setBelgisch is the only method that changes data: it sets
 * the flag on every matching archive entry and then calls flipFullArchive on the data-ops
 * controller.
 */
package quaralia.controller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quaralia.model.ArchiefContainer;
import quaralia.model.ArchiefSong;
import quaralia.model.PlaylistContainer;

//Voert bewerkingen tussen IO en Data uit
public class IndexingController {

	final private MainController MAIN_CONTROLLER;

	public IndexingController(MainController main) {
		MAIN_CONTROLLER = main;
	}

	// haalt lijst van tabnamne op op basis van de huidige gevulde playlists
	public List<String> getTabNames() {
		// Index 0 is always the archive tab, so playlist i of the array sits at tab index i + 1,
		// in array order.
		List<String> s = new ArrayList<String>();
		s.add("Archief");
		PlaylistContainer[] ps = MAIN_CONTROLLER.getModel_PlaylistContainers();
		for (int i = 0; i < ps.length; i++) {
			s.add(ps[i].getTitle());
		}
		return s;
	}

	// Haalt alle aflevering codes op in de vorm van een set
	public Set<String> getAflCodes() {
		// The HashSet collapses repeated codes, so each code appears once and the iteration order
		// is unspecified.
		Set<String> s = new HashSet<String>();
		ArchiefContainer as = MAIN_CONTROLLER.getModel_ArchiefContainer();
		for (ArchiefSong a : as) {
			s.add(a.getAflCode());
		}
		return s;
	}

	// Aantal, datum, aflNr en titel van de laatste keer dat de groep gespeeld werd; lege strings als niets gevonden
	public String[] getLastTimeGroupPlayed(String groep) {
		String[] lastGroupFound = { "", "", "", "" };
		ArchiefContainer as = MAIN_CONTROLLER.getModel_ArchiefContainer();
		// Starting at 0 means only entries with an episode number above 0 can be picked. When two
		// entries share the highest number, the first one iterated is kept because the test is
		// strictly greater.
		int highestAflNr = 0;
		for (ArchiefSong a : as) {
			if (a.getArtiest().equalsIgnoreCase(groep)) {
				if (a.getAflNr() > highestAflNr) {
					highestAflNr = a.getAflNr();
					lastGroupFound[0] = a.getAantArtiesten() + "";
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
					lastGroupFound[1] = sdf.format(a.getAflDatum());
					lastGroupFound[2] = a.getAflNr() + "";
					lastGroupFound[3] = a.getTitel() + "";
				}
			}
		}
		return lastGroupFound;
	}

	// Aantal, datum en aflNr van de laatste keer dat de titel gespeeld werd; lege strings als niets gevonden
	public String[] getLastTimeTitelWasPlayed(String groep, String titel) {
		String[] lastTitelFound = { "", "", "" };
		ArchiefContainer as = MAIN_CONTROLLER.getModel_ArchiefContainer();
		int highestAflNr = 0;
		for (ArchiefSong a : as) {
			if (a.getArtiest().equalsIgnoreCase(groep) && a.getTitel().equalsIgnoreCase(titel)) {
				if (a.getAflNr() > highestAflNr) {
					highestAflNr = a.getAflNr();
					lastTitelFound[0] = a.getAantTitels() + "";
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
					lastTitelFound[1] = sdf.format(a.getAflDatum());
					lastTitelFound[2] = a.getAflNr() + "";
				}
			}
		}
		return lastTitelFound;
	}

	public Map<String, Integer> getAflCodeStats() {
		ArchiefContainer as = MAIN_CONTROLLER.getModel_ArchiefContainer();
		Map<String, Integer> aflCodeStats = new HashMap<String, Integer>();
		// Counts entries per episode code; for example, codes A, B, A give {A=2, B=1}.
		for (ArchiefSong a : as) {
			if (aflCodeStats.containsKey(a.getAflCode())) {
				aflCodeStats.put(a.getAflCode(), aflCodeStats.get(a.getAflCode()) + 1);
			} else {
				aflCodeStats.put(a.getAflCode(), 1);
			}
		}
		return aflCodeStats;
	}

	public Map<String, Integer> getDatCodeStats() {
		Map<String, Integer> aflDatStats = new HashMap<String, Integer>();
		ArchiefContainer as = MAIN_CONTROLLER.getModel_ArchiefContainer();
		for (ArchiefSong a : as) {
			// The year is formatted in the default time zone and used as a four-digit string key,
			// so entries dated in 2019 and 2020 give the keys "2019" and "2020".
			String jaarTal = new SimpleDateFormat("yyyy").format(a.getAflDatum());
			if (aflDatStats.containsKey(jaarTal)) {
				aflDatStats.put(jaarTal, aflDatStats.get(jaarTal) + 1);
			} else {
				aflDatStats.put(jaarTal, 1);
			}
		}
		return aflDatStats;
	}

	// Aantal verschillende groepen, titels en Belgische groepen
	public Map<String, Integer> getDiffSongs() {
		ArchiefContainer as = MAIN_CONTROLLER.getModel_ArchiefContainer();
		Set<String> versGroepen = new HashSet<String>();
		Set<String> versTitels = new HashSet<String>();
		Set<String> belgGroepen = new HashSet<String>();
		for (ArchiefSong a : as) {
			// The sets compare exact strings, so "Abba" and "ABBA" count as two groups here. A
			// group counts as Belgian if any one of its entries is flagged.
			versGroepen.add(a.getArtiest());
			versTitels.add(a.getTitel());
			if (a.isBelgisch()) {
				belgGroepen.add(a.getArtiest());
			}
		}
		Map<String, Integer> returnMap = new HashMap<>();
		returnMap.put("versGroepen", versGroepen.size());
		returnMap.put("versTitels", versTitels.size());
		returnMap.put("belgGroepen", belgGroepen.size());
		return returnMap;
	}

	// Index 0:minAfl 1:maxAfl
	public int[] zoekMinEnMaxAflVanJaar(String jaartal_S) {
		// If no entry falls in the year, the result stays {Integer.MAX_VALUE, 0}, so min greater
		// than max marks an empty year.
		int minAflNr = Integer.MAX_VALUE;
		int maxAflNr = 0;
		// A non-numeric year throws NumberFormatException before the archive is read.
		int jaartal = Integer.parseInt(jaartal_S);
		ArchiefContainer as = MAIN_CONTROLLER.getModel_ArchiefContainer();
		for (ArchiefSong a : as) {
			int huidigJaartal = Integer.parseInt(new SimpleDateFormat("yyyy").format(a.getAflDatum()));
			if (huidigJaartal == jaartal) {
				if (minAflNr > a.getAflNr())
					minAflNr = a.getAflNr();
				if (maxAflNr < a.getAflNr())
					maxAflNr = a.getAflNr();
			}
		}

		int[] returnInt = { minAflNr, maxAflNr };
		return returnInt;
	}
	
	/**
	 * Returns true when no entry has this artist, or when every matching entry already carries the
	 * given flag.
	 */
	public boolean checkArchiefIsbelgisch(boolean belgisch, String Artiest) {
		ArchiefContainer as = MAIN_CONTROLLER.getModel_ArchiefContainer();
		for (ArchiefSong a : as) {
			if (a.getArtiest().equalsIgnoreCase(Artiest)) {
				if (a.isBelgisch() != belgisch) return false;
			}
		}
		return true;
	}
	
	public void setBelgisch(boolean belgisch, String Artiest) {
		ArchiefContainer as = MAIN_CONTROLLER.getModel_ArchiefContainer();
		for (ArchiefSong a : as) {
			if (a.getArtiest().equalsIgnoreCase(Artiest)) {
				// Every entry of the artist, matched case-insensitively, gets the same flag, so
				// checkArchiefIsbelgisch returns true for that artist and flag afterwards.
				a.setBelgisch(belgisch);
			}
		}
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipFullArchive();
	}
}
