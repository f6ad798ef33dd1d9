package quaralia.gui;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Status bar piece showing whether a backup is being saved.
 */
public class BusyIndicatorPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private final JLabel infoText;
	private final JProgressBar progressStatus;

	public BusyIndicatorPanel() {
		super();
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		//Stel de JLabel in die aanzegt wat er gaande is
		infoText = new JLabel("Gereed");
		this.add(infoText);

		//Stel de JProgressBar in, staat op indeterminate wanneer er opgeslagen wordt
		progressStatus = new JProgressBar();
		this.add(progressStatus);
		// Hidden until saving starts.
		progressStatus.setVisible(false);
	}
	/**
	 * Als saving false is, toon dan gereed en toon geen progressbar.
	 * Als saving true is, toon dan een boodschap en een indeterminate progressbar.
	 */
	public void setSaving(boolean savingState) {
		// While saving, the bar runs indeterminate because there is no known progress to show.
		if(savingState) {
			this.getInfoText().setText("Backup word opgeslagen - Werk gerust verder ");
			this.getProgressStatus().setIndeterminate(true); 
			this.getProgressStatus().setVisible(true);
		} else {
			this.getInfoText().setText("Gereed ");
			this.getProgressStatus().setIndeterminate(false);
			this.getProgressStatus().setVisible(false);
		}
	}
	
	
	public JLabel getInfoText() {
		return infoText;
	}
	public JProgressBar getProgressStatus() {
		return progressStatus;
	}
	
	
	
}
