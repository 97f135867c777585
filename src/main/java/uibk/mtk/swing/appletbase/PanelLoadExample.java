/*
 * Shows a labelled combobox of example names. When the user picks one, it finds the index of that
 * name in the options array and uses the index to fill the text fields from values and to run the
 * matching LoadAction. The combobox reports to this panel's actionPerformed through the
 * "loadexample" command. Arrays are matched by position: values[i] and actions[i] belong to
 * options[i], and values[i][j] goes into textfields[j].
 */
package uibk.mtk.swing.appletbase;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import uibk.mtk.lang.Messages;
import uibk.mtk.swing.base.MPanel;

/**
 * Panel, including a combobox with examples. 
 * If an example is choosen in the box the optional textfields
 * textfields are fileld with the given values.
 * If the optional array of LoadActions is included the coresponding
 * methode is run. There has to be one LoadAction for each entry in the
 * options string array in CBox.
 */
public class PanelLoadExample extends MPanel implements ActionListener
{
	JComboBox comboBoxExamples;
	String[] options;
	JTextComponent[] textfields;
	String[][] values;
	String title;
	String labelbox = Messages.getString(BUNDLE_NAME, "PanelLoadExample.0");
	/**
	 * May be null, and single entries may be null to skip an option.
	 */
	LoadAction[] actions; 		// Actions to be executed on change
	private static final String BUNDLE_NAME = "uibk.mtk.swing.appletbase.messages";

	public abstract static class LoadAction
	{

		/**
		 * Receives the selected option text.
		 */
		public abstract void execute(String item);
	}
	
	/**
	 * 
	 * @param title - of CBox Box (null possible)
	 * @param labelbox - label in front of Box
	 * @param options - those shown in CBox
	 * @param textfields - ordered fields which are filld
	 * @param values - fields filled when (2. array for options index)
	 */
	public PanelLoadExample(String title, String labelbox, String[] options, JTextComponent[] textfields, String[][] values)
	{
		this(title, labelbox, options, textfields, values, null);
	}
	public PanelLoadExample(String title, String labelbox, String[] options, LoadAction[] actions)
	{
		// Text fields and values are null here, so a selection only runs the action.
		this(title, labelbox, options, null, null, actions);
	}
	
	/**
	 * CBox to be loaded with values and text fields with examples
	 * @param title - name of Box
	 * @param labelbox - label left of Box
	 * @param options - shown in Box
	 * @param textfields - which are filled in example
	 * @param values - of examples
	 * @param actions - execute when example is choosen
	 */
	public PanelLoadExample(String title, String labelbox, String[] options, JTextComponent[] textfields, String[][] values, LoadAction[] actions)
	{
		this.options = options;
		this.textfields = textfields;
		this.values = values;
		this.title = title;
		this.labelbox = labelbox;
		this.actions = actions;
		initComponents();
	}
	
	protected void loadexample(String[] values)
	{
		// Each values row must have at least as many entries as there are text fields; extra
		// entries are ignored.
		for(int i=0; i<textfields.length; i++)
		{
			textfields[i].setText(values[i]);
		}
	}
	protected String getItem()
	{
		return (String)comboBoxExamples.getSelectedItem();
	}
	public void actionPerformed(ActionEvent ev)
	{
		if (ev.getActionCommand().equals("loadexample"))
		{
			for (int i = 0; i < options.length; i++)
			{
				// Every index whose option equals the selection is handled, so duplicate names
				// each load their own row and run their own action.
				if (getItem().equals(options[i]))
				{
					// A non-null values array also requires textfields to be set, because
					// loadexample loops over them.
					if(values!=null)
						loadexample(values[i]);
					if(actions!=null && actions[i]!=null)
						actions[i].execute(getItem());
				}
			}
			return;
		}
	}
	void initComponents()
	{
		this.setLayout(new GridBagLayout());
		this.setMaximumSize(new Dimension(1000, 60));

		// Without a title the panel gets no border.
		if(title!=null)
		{
			TitledBorder border = BorderFactory.createTitledBorder(title);
			border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
			this.setBorder(border);
		}
		
		// Create example combobox
		comboBoxExamples = new JComboBox(options);
		comboBoxExamples.setActionCommand("loadexample");
		// The listener is attached only after the combobox is filled, so the initial selection
		// loads nothing until the user picks an example.
		comboBoxExamples.addActionListener(this);

		// Komponenten einfügen
		this.add(new JLabel(labelbox),
				new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.EAST, 
						GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		// Column 0 holds the label, anchored east with a 5-pixel gap to its right; column 1 holds
		// the combobox, stretched horizontally.
		this.add(comboBoxExamples,
				new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
	}
}
