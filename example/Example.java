/*
 * Builds a four-field settings form whose values are read from and written back to the file
 * example.settings. The Swing form is built on the event thread. Save checks the required fields,
 * asks for confirmation and puts the typed values onto a SaveQueue. A daemon writer thread pops
 * each saved array, stores it under the matching key in the settings manager, saves the file and
 * reports back on the event thread. The KEYS array ties together the field index, the value index,
 * the label text and the settings key.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.IOException;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.brivotix.component.Alert;
import org.brivotix.component.ITextField;
import org.brivotix.component.ImagePanel;
import org.brivotix.util.AbstractQueue;
import org.brivotix.util.AdvancedResourceBundle;
import org.brivotix.util.PersistentSettingsManager;

/** A small settings form that uses each part of the library; the README says how to start it. */
public class Example
{

	/**
	 * The order matters: index i names fields[i], values[i] and the bundle label, so the host
	 * field must stay first for its IP and required rules.
	 */
	private static final String[] KEYS = { "host", "port", "timeout", "name" };

	/** The example's queue: put appends at the tail and wakes a waiting pop. */
	static class SaveQueue extends AbstractQueue
	{
		/**
		 * Synchronized because notifyAll may only be called while holding this monitor; waking all
		 * waiters lets a pop blocked in the writer thread see the new element.
		 */
		@SuppressWarnings("unchecked")
		public synchronized Object put(Object values) {
			queue.addElement(values);
			notifyAll();
			return values;
		}
	}

	public static void main(String[] args) {
		AdvancedResourceBundle text = AdvancedResourceBundle.getInstance(Locale.getDefault().getLanguage());
		PersistentSettingsManager settings = new PersistentSettingsManager("example.settings", 8);
		SaveQueue queue = new SaveQueue();
		// All components are created and changed on the event dispatch thread; the writer thread
		// started from here only touches Swing again through invokeLater.
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame(text.getString("title"));
			ITextField[] fields = { new ITextField(15), new ITextField(15), new ITextField(15), new ITextField(15) };
			fields[0].setIpOnly(true);
			fields[0].setRequired(true);
			fields[1].setNumberOnly(true);
			fields[1].setMaxTextLength(5);
			fields[2].setPositiveFloatOnly(true);
			fields[3].setMaxTextLength(20);
			JPanel form = new JPanel(new GridLayout(0, 2, 10, 10));
			form.setOpaque(false);
			form.setBorder(new EmptyBorder(50, 20, 10, 20));
			for (int i = 0; i < KEYS.length; i++) {
				// The cast requires each stored value under these keys to be a String.
				fields[i].setText((String) settings.getValue(KEYS[i]));
				form.add(new JLabel(text.getString(KEYS[i])));
				form.add(fields[i]);
			}
			JButton rename = new JButton(text.getString("rename"));
			rename.addActionListener(e -> {
				String name = Alert.showInputDialog(frame, text.getString("rename.prompt"));
				if (name != null) {
					fields[3].setText(name);
				}
			});
			JButton save = new JButton(text.getString("save"));
			save.addActionListener(e -> {
				String[] values = new String[KEYS.length];
				for (int i = 0; i < KEYS.length; i++) {
					values[i] = fields[i].getText();
					// The first required field left empty stops the save before confirmation, so
					// nothing is queued.
					if (fields[i].isRequired() && values[i].isEmpty()) {
						Alert.showWarnDialog(frame, text.getString("required"));
						return;
					}
				}
				// Only a Yes answer queues the values; No leaves the file unchanged.
				if (Alert.showConfigDialog(frame, text.getString("confirm")) == JOptionPane.YES_OPTION) {
					queue.put(values);
				}
			});
			form.add(rename);
			form.add(save);
			// The first program argument, if given, names the image tiled behind the form.
			ImagePanel background = new ImagePanel(new ImageIcon(args.length > 0 ? args[0] : ""));
			background.add(form, BorderLayout.CENTER);
			frame.setContentPane(background);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
			// The writer takes each saved form off the queue and writes it to example.settings.
			Thread writer = new Thread(() -> {
				try {
					for (;;) {
						// The writer waits here between saves; pop(1000) waits up to that timer
						// for a put from the Save button.
						String[] values = (String[]) queue.pop(1000);
						for (int i = 0; i < KEYS.length; i++) {
							settings.setValue(KEYS[i], values[i]);
						}
						settings.saveSettingsFile();
						// The dialog is shown through invokeLater because this code runs on the
						// writer thread, not the event thread.
						SwingUtilities.invokeLater(() -> Alert.showMessageDialog(frame, text.getString("saved")));
					}
				} catch (IOException | InterruptedException e) {
					e.printStackTrace();
				}
			});
			writer.setDaemon(true);
			writer.start();
		});
	}
}
