package quaralia.controller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import quaralia.model.ArchiefContainer;
import quaralia.model.ArchiefSong;
import quaralia.model.PlaylistContainer;
import quaralia.model.PlaylistSong;

/**
 * Reads and writes the songsave XML file and the semicolon-separated import/export files, and
 * installs the result as the model of the main controller.
 */
public class IOController {

	final private MainController MAIN_CONTROLLER;

	public IOController(MainController main) {
		this.MAIN_CONTROLLER = main;
	}

	/**
	 * Zorgt dat er een nieuw bestand gemaakt wordt
	 */
	public void newFile() {
		// A new file means an empty archive and zero playlists; the array stays non-null so
		// callers can loop over it without a check.
		MAIN_CONTROLLER.setModel_ArchiefContainer(new ArchiefContainer());
		PlaylistContainer[] plC = new PlaylistContainer[0];
		MAIN_CONTROLLER.setModel_PlaylistContainers(plC);
	}

	/**
	 * Laadt songsave bestand in
	 * 
	 * @param fileName
	 * @return
	 */
	public boolean loadFile(String fileName) {
		try {
			/*
			 * De volgende drie regel zijn boilerplatecode die een Document object maakt
			 * (root element van de xml) en deze een "Flyweight" structuur geven
			 */
			File fXmlFile = new File(fileName);
			// The parser rejects any DOCTYPE, so a file with one fails in parse and loadFile
			// returns false.
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Geen DOCTYPE toelaten (geen externe entiteiten)
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = null;
			try {
				// Nu echt parsen :-)
				doc = dBuilder.parse(fXmlFile);
			} catch (Exception e) {
				// A parse failure returns false before the model is touched, so the data already
				// loaded stays in place.
				return false;
			}
			doc.getDocumentElement().normalize();
			// This compares references, not contents. It only matches while the parser hands back
			// the same interned string as the literal.
			if (doc.getDocumentElement().getNodeName() != "songSaveFile")
				return false;
			NodeList archiefList = doc.getElementsByTagName("archief");
			ArchiefContainer nieuweArchiefContainer = new ArchiefContainer();
			// Voor elk Archief element (Lijst)
			for (int i = 0; i < archiefList.getLength(); i++) {
				// ieder kind van dit element (properties) doorlopen
				NodeList archiefTags = archiefList.item(i).getChildNodes();
				// Nieuw leeg archief object
				ArchiefSong nieuweArchiefSong = new ArchiefSong();
				// Ieder kind-property loopen
				for (int j = 0; j < archiefTags.getLength(); j++) {
					// Property mag enkel geen "text"
					if (archiefTags.item(j).getTextContent() != "#text") {
						// Nieuwe inhoud property
						String nieuweContent = archiefTags.item(j).getTextContent();
						// Unknown tag names fall through the switch and are ignored. A missing tag
						// leaves that field at whatever new ArchiefSong() sets.
						switch (archiefTags.item(j).getNodeName()) { // getNodeName van elk kind defineert welke
																		// property gevult moet worden met de
																		// nieuweContent
						case "aflCode":
							// The afl code is stored in upper case, so "ab1" and "AB1" load as the
							// same code.
							nieuweArchiefSong.setAflCode(nieuweContent.toUpperCase());
							break;
						case "artiest":
							nieuweArchiefSong.setArtiest(CostumnParser.parseTekstMetHoofdletters(nieuweContent));
							break;
						case "titel":
							nieuweArchiefSong.setTitel(CostumnParser.parseTekstMetHoofdletters(nieuweContent));
							break;
						case "aflNr":
							// A non-numeric value throws here, and the outer catch makes the whole
							// load return false.
							nieuweArchiefSong.setAflNr(Integer.parseInt(nieuweContent));
							break;
						case "aflDatum":
							// The date is stored as epoch milliseconds, matching what saveFile
							// writes with getTime().
							nieuweArchiefSong.setAflDatum(new Date(Long.parseLong(nieuweContent)));
							break;
						case "belgisch":
							// Save writes Boolean.compare(x, false), which is "1" for true and "0"
							// for false, so a leading "1" means true.
							nieuweArchiefSong.setBelgisch(nieuweContent.startsWith("1"));
							break;
						case "commentaar":
							nieuweArchiefSong.setCommentaar(CostumnParser.parseTekstMetHoofdletters(nieuweContent));
							break;
						}
					}
				}
				nieuweArchiefContainer.add(nieuweArchiefSong);
			}

			// Voor de volledigheid 2x dezelfde code voor de playlist
			NodeList playlistList = doc.getElementsByTagName("playlist");

			// Playlists have no element of their own. Each song carries its playlist name in the
			// id attribute, and the distinct ids found here define the containers. A playlist
			// element without id fails on attr.getNodeValue().
			Set<String> playlistNames = new HashSet<String>();
			for (int i = 0; i < playlistList.getLength(); i++) {
				Node attr = playlistList.item(i).getAttributes().getNamedItem("id");
				playlistNames.add(attr.getNodeValue());
			}
			Map<String, PlaylistContainer> playlistMap = new HashMap<String, PlaylistContainer>();
			Iterator<String> it = playlistNames.iterator();
			while (it.hasNext()) {
				String nextName = it.next();
				PlaylistContainer nieuwePlCont = new PlaylistContainer(nextName);
				playlistMap.put(nextName, nieuwePlCont);

			}
			// Voor elk Playlist element (Lijst)
			for (int i = 0; i < playlistList.getLength(); i++) {
				// ieder kind van dit element (properties) doorlopen
				NodeList playlistTags = playlistList.item(i).getChildNodes();

				// Nieuw leeg playlist object
				PlaylistSong nieuwePlaylistSong = new PlaylistSong();
				// Ieder kind-property loopen
				for (int j = 0; j < playlistTags.getLength(); j++) {
					// Property mag enkel geen "text"

					if (playlistTags.item(j).getTextContent() != "#text") {
						// Nieuwe inhoud property
						String nieuweContent = playlistTags.item(j).getTextContent();
						switch (playlistTags.item(j).getNodeName()) { // nodename van elk kind defineert welke property
																		// gevult moet worden met de nieuweContent
						case "artiest":
							nieuwePlaylistSong.setArtiest(CostumnParser.parseTekstMetHoofdletters(nieuweContent));
							break;
						case "titel":
							nieuwePlaylistSong.setTitel(CostumnParser.parseTekstMetHoofdletters(nieuweContent));
							break;
						case "belgisch":
							nieuwePlaylistSong.setBelgisch(nieuweContent.startsWith("1"));
							break;
						case "commentaar":
							nieuwePlaylistSong.setCommentaar(CostumnParser.parseTekstMetHoofdletters(nieuweContent));
							break;
						}
					}
				}
				// The key always exists, because every id was collected into playlistMap in the
				// first pass.
				playlistMap.get(playlistList.item(i).getAttributes().getNamedItem("id").getNodeValue())
						.add(nieuwePlaylistSong);
			}
			// The archive is replaced only once the playlists parsed too, so a failed load changes
			// neither.
			MAIN_CONTROLLER.setModel_ArchiefContainer(nieuweArchiefContainer);
			// HashMap values come out in no fixed order, so playlist order after a load can differ
			// from the order before saving.
			MAIN_CONTROLLER.setModel_PlaylistContainers(playlistMap.values().toArray(new PlaylistContainer[0]));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Reached only after a full load without exceptions.
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataSaved();
		return true;
	}

	/**
	 * Save de data in een nieuwe xml file
	 * 
	 * @param fileName
	 * @return
	 */
	public boolean saveFile(String fileName) {
		// Flip terug naar niet geremoveerd want wij zullen enkel de volledige vorm
		// saven
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipAllFullPlaylist();
		// Both flips run before the try block, so they also happen when saving fails.
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipFullArchive();
		try {
			// Nieuw document mkt op dezelfde manier als bij load
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();

			// Root element
			Element rootElement = doc.createElement("songSaveFile");
			// The root element name must stay "songSaveFile", because loadFile rejects any other
			// root.
			doc.appendChild(rootElement);

			// Container met archief data
			ArchiefContainer aContainer = MAIN_CONTROLLER.getModel_ArchiefContainer();

			// Lijst lopen
			Iterator<ArchiefSong> itA = aContainer.iterator();

			// Itereren over lijst, voor elk een element toevoegen met een andere tag
			while (itA.hasNext()) {
				ArchiefSong aSong = itA.next();

				// Archief element maken
				Element archiefElem = doc.createElement("archief");
				rootElement.appendChild(archiefElem);

				// AFLcode
				Element aflCodeElem = doc.createElement("aflCode");
				aflCodeElem.setTextContent(aSong.getAflCode());
				archiefElem.appendChild(aflCodeElem);

				// artiest
				Element artiestElem = doc.createElement("artiest");
				artiestElem.setTextContent(aSong.getArtiest());
				archiefElem.appendChild(artiestElem);

				// titel
				Element titelElem = doc.createElement("titel");
				titelElem.setTextContent(aSong.getTitel());
				archiefElem.appendChild(titelElem);
				
				// aflnr
				Element aflNrElem = doc.createElement("aflNr");
				aflNrElem.setTextContent(aSong.getAflNr() + "");
				archiefElem.appendChild(aflNrElem);
				
				// aflDatum
				Element aflDatumElem = doc.createElement("aflDatum");
				// A null date throws here, which aborts the save and returns false.
				aflDatumElem.setTextContent(aSong.getAflDatum().getTime() + "");
				archiefElem.appendChild(aflDatumElem);
				
				// Belgisch
				Element belgischElem = doc.createElement("belgisch");
				// This gives 1 for true and 0 for false, the form loadFile tests with
				// startsWith("1").
				belgischElem.setTextContent(Boolean.compare(aSong.isBelgisch(), false) + "");
				archiefElem.appendChild(belgischElem);

				// Commentaar
				Element commentElem = doc.createElement("commentaar");
				commentElem.setTextContent(aSong.getCommentaar());
				archiefElem.appendChild(commentElem);
			}

			// Exact dezelfde code voor playlists
			PlaylistContainer[] pContainer = MAIN_CONTROLLER.getModel_PlaylistContainers();
			// A playlist with no songs writes no elements, so it does not come back on the next
			// load.
			for (int i = 0; i < pContainer.length; i++) {
				Iterator<PlaylistSong> itP = pContainer[i].iterator();
				while (itP.hasNext()) {
					PlaylistSong pSong = itP.next();
					// Playlist element maken

					Element archiefElem = doc.createElement("playlist");
					rootElement.appendChild(archiefElem);

					// Every song repeats its playlist title as id. loadFile groups songs by this
					// value, so two playlists with the same title merge on load.
					archiefElem.setAttribute("id", pContainer[i].getTitle());

					// artiest
					Element artiestElem = doc.createElement("artiest");
					artiestElem.setTextContent(pSong.getArtiest());
					archiefElem.appendChild(artiestElem);

					// titel
					Element titelElem = doc.createElement("titel");
					titelElem.setTextContent(pSong.getTitel());
					archiefElem.appendChild(titelElem);
					
					// Belgisch
					Element belgischElem = doc.createElement("belgisch");
					belgischElem.setTextContent(Boolean.compare(pSong.isBelgisch(), false) + "");
					archiefElem.appendChild(belgischElem);

					// Commentaar
					Element commentElem = doc.createElement("commentaar");
					commentElem.setTextContent(pSong.getCommentaar());
					archiefElem.appendChild(commentElem);
				}
			}

			// Boilerplate
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Apache-specific property setting the indent width to 2 spaces. It only affects how
			// the file looks.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(new File(fileName));
			// This overwrites fileName. If it fails, the method returns false and setDataSaved is
			// not called.
			transformer.transform(source, result);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataSaved();
		return true;
	}

	/**
	 * Importeert AFL bestand naar archief
	 * 
	 * @param fileName
	 * @throws IOException
	 */
	public void importArchiefFile(String fileName) throws IOException {
		// Songs are added directly to the live archive. If a later line fails, the lines before it
		// stay added.
		ArchiefContainer newSongsCont = MAIN_CONTROLLER.getModel_ArchiefContainer();
		BufferedReader buffRead = new BufferedReader(new FileReader(fileName));
		String line = "";
		while ((line = buffRead.readLine()) != null) {
			// split drops trailing empty strings, so a line ending in ";" has fewer than 5
			// elements and is rejected. Blank lines are rejected too.
			String[] lineElements = line.split(";"); // AFLcode;Artiest;titel;aflNr;aflDatum
			if (lineElements.length != 5) {
				buffRead.close();
				throw new IOException("Archief Bestand bevat niet exact 5 elementen per lijn)!");
			}
			// dd/mm/yy
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
			Date nieuweDatum;
			try {
				// parse accepts leading text and ignores trailing characters. With the default
				// lenient setting, day 32 rolls over into the next month.
				nieuweDatum = sdf.parse(lineElements[4]);
			} catch (ParseException e) {
				buffRead.close();
				throw new IOException("Datum kon niet worden geparst. Zorg voor een dd/mm/jj formaat");
			}
			// A non-numeric aflNr still ends the import with a NumberFormatException; the reader is
			// closed first. The code is stored in upper case, as loadFile does.
			int aflNr;
			try {
				aflNr = Integer.parseInt(lineElements[3]);
			} catch (NumberFormatException e) {
				buffRead.close();
				throw e;
			}
			newSongsCont.add(new ArchiefSong(CostumnParser.parseTekstMetHoofdletters(lineElements[0]).toUpperCase(),
					CostumnParser.parseTekstMetHoofdletters(lineElements[1]),
					CostumnParser.parseTekstMetHoofdletters(lineElements[2]), aflNr,
					nieuweDatum, 0, 0, false, ""));
		}
		buffRead.close();
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
	}

	/**
	 * Importeert Playlist bestand
	 * 
	 * @param fileName
	 * @throws IOException
	 */
	public void importPlaylistFile(String fileName, String playlistName) throws IOException {
		// Added to the playlist in place, so lines read before an error stay added.
		PlaylistContainer newSongsCont = MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().getPlaylist(playlistName);
		BufferedReader buffRead = new BufferedReader(new FileReader(fileName));
		String line = "";
		while ((line = buffRead.readLine()) != null) {
			String[] lineElements = line.split(";"); // Artiest;titel;true/false
			if (lineElements.length != 3) {
				buffRead.close();
				throw new IOException("Playlist Bestand bevat niet exact 3 elementen per lijn)!");
			}
			newSongsCont.add(new PlaylistSong(CostumnParser.parseTekstMetHoofdletters(lineElements[0]),
					CostumnParser.parseTekstMetHoofdletters(lineElements[1]), lineElements[2].equalsIgnoreCase("true"),
					false, ""));
		}
		buffRead.close();
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
	}

	/**
	 * Writes lines of the form "rank;artist;title". The rank counts only non-empty songs, so
	 * "1;A;B" is followed by "2;..." even when an empty song sits between them.
	 */
	public void exportHitlist(String fileName, String playlistName) throws IOException {
		PlaylistContainer pContainer = MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().getPlaylist(playlistName);
		// FileWriter uses the platform default charset. An exception while writing leaves the file
		// unclosed.
		FileWriter fw = new FileWriter(fileName);
		int i=1;
		for (PlaylistSong pSong: pContainer) {
			if (pSong.isEmpty()) {continue;}
			fw.write(i++ + ";" + pSong.getArtiest() + ";" + pSong.getTitel() +"\n");
		}
		fw.close();
	}
}
