package uibk.mtk.swing;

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

import uibk.mtk.swing.base.MPanel;

/**
 * Ein Panel,in dem man den gew&auml;hlten Beispielwert in die entsprechenden Textfelder
 * laden kann.
 * <b> Zus&auml;tzliche Features: </b>
 * <ul>
 * <li> nicht nur textfelder werden gef&uumlllt, sonder alle JTextComponents, also auch
 * beispielsweise Matrizen,
 * </ul>
 */

public class PanelLoadExample extends MPanel implements ActionListener{

  JComboBox comboBoxExamples;
  String[] options;

  JTextComponent[] textfields;
  String[][] values;
  String title;
  String labelbox="Beispiel";

   // factory-actions
   LoadAction[] actions;

  public PanelLoadExample(String title,String labelbox,String[] options,JTextComponent[] textfields,String[][] values){
    this.options=options;
    this.textfields=textfields;
    this.values=values;
    this.title=title;
    this.labelbox=labelbox;
    initComponents();
  }//konstruktor

  public PanelLoadExample(String title,String labelbox,String[] options,LoadAction[] factoryactions){
    this(title,labelbox,options,null,null,factoryactions);
  }//konstruktor

  public PanelLoadExample(String title,String labelbox,String[] options,JTextComponent[] textfields,String[][] values,LoadAction[] factoryactions){
    this.options=options;
    this.textfields=textfields;
    this.values=values;
    this.title=title;
    this.labelbox=labelbox;
    
    this.actions=factoryactions;
    
    initComponents();


  }//konstruktor



  /**
   * Methode, die die Eintr&auml;ge in die richtigen Textfelder laden kann. Es ist m&ouml;glich diese
   * Methode zu &uuml;berschreiben und so mehrere Textfelder belegen zu k&ouml;nnen.
   *
   * @param  s  String
   */
  protected void loadexample(String[] s){
    for(int i=0;i<textfields.length;i++){
        textfields[i].setText(s[i]);
    }

  }//loadexample


  /**
   *  Liest die Auswahl in der Combobox aus und gibt diesen zur&uuml;ck.
   *
   * @return    String
   */
  protected String  getItem(){
    return (String)comboBoxExamples.getSelectedItem();
  }//getItem

  /**
   * &Uuml;berschreibung von actionPerformed, um den Eintrag aus der Combobox laden zu k&ouml;nnen.
   *
   * @param  event  ActionEvent
   */
  public void actionPerformed(ActionEvent event){


    if(event.getActionCommand().equals("loadexample")){
      for(int i=0;i<options.length;i++){
        if(getItem().equals(options[i])){

          // textfields
          if(values!=null) loadexample(values[i]);

          if(actions!=null){
            if(actions[i]!=null) actions[i].execute(getItem());
          }

        }
      }
    }

  }//actionPerformed


  /**
   * Baut das Panel.
   */

  void initComponents(){



    setLayout(new GridBagLayout());
    setMaximumSize(new Dimension(1000,60));
    if(title!=null){
      TitledBorder b=BorderFactory.createTitledBorder(title);
      b.setTitleFont(b.getTitleFont().deriveFont(Font.BOLD));
      setBorder(b);
    }


    comboBoxExamples=new JComboBox(options);
    comboBoxExamples.setActionCommand("loadexample");
    comboBoxExamples.addActionListener(this);


    add(new JLabel(labelbox),new GridBagConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.EAST,
       GridBagConstraints.NONE,new Insets(0,0,0,5),0,0));


    add(comboBoxExamples,new GridBagConstraints(1,0,1,1,0.1,0.0,GridBagConstraints.WEST,
       GridBagConstraints.HORIZONTAL,new Insets(0,0,5,0),0,0));


  }//ende initComponents

  
  /**
   * Klasse, die Funktionsobjekte repr&auml;sentiert, die bei jeder Auswahl im ComboBoxModel
   * ausgef&uuml;hrt werden. 
   */
  public static abstract class LoadAction{
  
    public abstract  void execute(String key);
  
  }
  



}//ende class
