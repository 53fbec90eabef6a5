package Tools.validation;

import Tools.calendarui.CalendarPicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * Der Formularvalidierer überprüft Formularfelder auf ihre Richtigkeit.
 * Diese sollen in dem Sinne pflicht Felder sein. 
 * 
 */
public final class FormValidator implements HierarchyListener, CaretListener, PopupMenuListener {
	/** Eine Liste von JComponents, welcher ihre Pflichtfeld-Eigenschaft enthält. */
	private Hashtable requiredFields = new Hashtable();
	
	/**
	 * Konstruieret eine neue Instanz mit leerer Pflichtfelder-Liste.
	 */
	public FormValidator() {
		
	}
	
	/**
	 * Konstruiert ein neuen FormularValidator und attached den Formular-Container an sich.
	 * @param container der Container mit allen Pflicht-Feldern.
	 * @see FormValidator#attachComponent(Container)
	 */
	public FormValidator(Container container) {
		// Without a container, no listeners or integer formatters are installed, and fields only
		// get registered later through validateContainer.
		attachComponent(container);
	}
	
	
	/**
	 * Registriert den Validator rekursiv als Listener an allen Pflichtfeldern ("NOTNULL")
	 * des Containers. Felder mit "INTEGER" erhalten zusätzlich einen Zahlen-Formatter.
	 * JTables werden übersprungen.
	 * 
	 * @param containerOrComponent ist ein Container oder Komponente die registriert werden soll.
	 */
	private void attachComponent(Container containerOrComponent) {
		int componentCount = containerOrComponent.getComponentCount();
		// This placeholder is always overwritten inside the loop and only keeps the variable
		// initialised.
		Container c = new JTextField();
		
		if(containerOrComponent instanceof JInternalFrame) {
			JInternalFrame i = (JInternalFrame)containerOrComponent;
			i.addHierarchyListener(this);
		}
		if(containerOrComponent instanceof JPanel) {
			JPanel j = (JPanel)containerOrComponent;
			j.addHierarchyListener(this);
		}
		
		for (int componentCounter = 0; componentCounter < componentCount; componentCounter++) {
			// Every child must be a Container, which holds for Swing components; a plain AWT
			// component here would throw outside the catch.
			c = (Container) containerOrComponent.getComponent(componentCounter);
			boolean isTable = c instanceof JTable;
			
			boolean isCombobox = c instanceof JComboBox;

			if (!isTable) {
				// Combo boxes have child components of their own, so they are treated as leaf
				// fields rather than descended into.
				if(c.getComponentCount() > 0 && !isCombobox) {
					attachComponent(c);
					
				} else {
					try {
						JComponent fieldToCheck = (JComponent) containerOrComponent.getComponent(componentCounter);
						// Substance's internal frame title pane has no accessible context
						if(fieldToCheck.getAccessibleContext() != null && fieldToCheck.getAccessibleContext().getAccessibleDescription() != null) {
							String description = fieldToCheck.getAccessibleContext().getAccessibleDescription();
							if (description.contains("NOTNULL")) {
								// A field is registered as not yet active; validateComponent only
								// checks it once validateContainer has set the flag to true.
								requiredFields.put(fieldToCheck, false);
								if (fieldToCheck instanceof JComboBox) {
									JComboBox temp = (JComboBox) fieldToCheck;
									Component comp = temp.getEditor().getEditorComponent();
									
									
									//PopupMenuListener wird beim anklicken der Combobox aufgerufen,
									//wird das Listbit leer zurückgelassen wird hiermit der Default 
									//Rand wieder gesetzt.
									JTextField textField = (JTextField) comp;
									textField.addKeyListener(new KeyValidationListener(this));
									// Passing null adds no listener, so caretUpdate is never
									// reached through this registration.
									textField.addCaretListener(null);
									temp.addPopupMenuListener(this);
								} else if (fieldToCheck instanceof JTextField) {
									
									JTextField textComponent = (JTextField) fieldToCheck;
									textComponent.addKeyListener(new KeyValidationListener(this));
									textComponent.addCaretListener(null);
									if (fieldToCheck.getAccessibleContext().getAccessibleDescription().contains("INTEGER")) {
										// An "INTEGER" field that is a plain JTextField fails this
										// cast; the catch below then skips the formatter.
										JFormattedTextField tf = (JFormattedTextField) textComponent;
										// The pattern "0.0" with zero maximum fraction digits
										// shows whole numbers only, for example 12.7 appears as
										// "13".
										NumberFormat format = new DecimalFormat("0.0");
										format.setMaximumFractionDigits(0);     // Keine Nachkommastellen
										format.setParseIntegerOnly(false);
										IntegerFormatter formatter = new IntegerFormatter(format);
										IntegerFormatter strictFormatter = new IntegerFormatter(format);
										strictFormatter.setAllowsInvalid(false);
								        // The strict formatter is used only while editing and
								        // rejects invalid keystrokes; the display and default
								        // states use the lenient one.
								        DefaultFormatterFactory defaultFormatterFactory = new DefaultFormatterFactory(formatter, formatter, strictFormatter);
								        tf.setFormatterFactory(defaultFormatterFactory);
									}
								}
							}
						}
					} catch (ClassCastException cce) {
						//Ignorieren, da Label,Spinner.. Sinnlose Objekte einen ClassCastException auslösen
					}
				}
			}
		}
	}
	
	/**
	 * Hebt das Feld hervor in welchem ein Fehler aufgetreten ist indem es den Rand rot färbt.
	 * 
	 * 
	 * @param component
	 * @param valid
	 */
	private static void highlightField(JComponent component, boolean valid) {
		if (!valid) {
			component.setBorder(BorderFactory.createEtchedBorder(new Color(255, 0, 0), new Color(255, 0, 0)));
		} else {
			component.setBorder(BorderFactory.createEtchedBorder(null, null));
		}
	}
	
	
	/**
	 * Diese Methode gibt zurück ob ein Feld richtig ist oder ob es noch Null ist.
	 * Ist die Componente in einem unsichtbaren Zustand, muss dieser als valide interpretiert werden.
	 * 
	 * 
	 * @param component Das Feld welches validiert werden sollte
	 * @return true wenn die Eingabe in Ordnung ist, false wenn etwas nicht stimmt.
	 */
	boolean validateComponent(JComponent component) {
		boolean valid = false;
		JTextField textField = new JTextField();
		JComboBox comboBox = new JComboBox();
		JFormattedTextField formattedTextField = new JFormattedTextField();
		
		
		boolean required = false;
		try {
			// Unregistered components give null, and unboxing that throws; the field then counts
			// as not required and as valid.
			required = (boolean) requiredFields.get(component);
		} catch (NullPointerException npe) {
			// Komponente ist nicht registriert.
		}

		//Sichtbarkeit und Aktivitätszustand ist wichtig für die Validation.
		//Wenn eine Komponente leer ist aber unsichtbar, ist das Ergebnis egal.
		if (component.isVisible() && component.isEnabled() && required == true) {
			try {
				if (component instanceof JTextField) {
					textField = (JTextField) component;
					valid = (!textField.getText().equals("") ? true : false);
				} else if (component instanceof JComboBox) {
					comboBox = (JComboBox) component;
					if(comboBox.isEditable() == true) {
						textField = (JTextField)comboBox.getEditor().getEditorComponent();
						
						valid = (!textField.getText().equals("") ? true : false);
					} else {
						// Keine Eigene Eingabemöglichkeit, also muss etwas ausgewählt, sein.
						valid = (comboBox.getSelectedIndex() != -1);
					}
				}
							
				
				
				//Gehört nur einem JFormattedTextField
				if(component instanceof JFormattedTextField) {
					formattedTextField = (JFormattedTextField)component;
					
					//Muss logischerweise nur noch für ein Maskenfeld geprüft werden.
					if(formattedTextField.getFormatter() instanceof MaskFormatter) {
						MaskFormatter formatter = (MaskFormatter)formattedTextField.getFormatter();
						
						String masque = formatter.getMask();
						String spaceTaker = "";
						for(int i = 0;i < masque.length();i++) {
							spaceTaker += " ";
						}
						
						// The comparison uses textField, which only points at this component if it
						// was also a JTextField; an untouched mask shows one blank per mask
						// character, so "##.##" gives five spaces.
						valid = ((!textField.getText().equals(spaceTaker)) ? true : false);
					} 
				}
				
				//Liegt das Textfeld in einer Combobox, zählt deren Auswahl.
				if(textField.getParent() instanceof JComboBox) {
					valid = (comboBox.getSelectedIndex() != -1); 
					
					highlightField((JComponent)textField.getParent(), valid);
				} else {
					highlightField(component, valid);
				}
			} catch (ClassCastException cce) {
				//Ignorieren
			}
			if(valid == true) {
				// After a valid result the field is disarmed again, so later key or caret events
				// do not highlight it until the next validateContainer.
				requiredFields.put(component, false);
			}
			return valid;
		} else {
			return true;
		}
	}

	/**
	 * Validiert den Container rekursiv auf leere Eingabefelder mit
	 * "NOTNULL" in der AccessibleDescription und auf ungültige Datumsfelder mit "DATE".
	 * 
	 * @param container In welchem alle Komponenten überprüft werden sollen.
	 * @return true, wenn alle Komponenten richtig gefüllt sind, ansonsten false.
	 * Falsche Felder werden farblich gekennzeichnet. 		
	 */
	public final boolean validateContainer(Container container) {
		// Every invalid child is visited instead of stopping early, so all wrong fields get
		// highlighted in one pass.
		boolean valid = true;
		int componentCount = container.getComponentCount();
						
		for (int i = 0; i < componentCount; i++) {
			Container c = (Container) container.getComponent(i);
			
			boolean isTable = c instanceof JTable;
			boolean isCombobox = c instanceof JComboBox;
			if (!isTable) {
				// Hidden containers and fields are skipped together with everything inside them.
				if (c.isVisible()) {
					if (c.getComponentCount() > 0 && !isCombobox) {
						boolean containerState = validateContainer(c);
						if (containerState == false) {
							valid = false;
						}
					} else {
						try {
							JComponent fieldToCheck = (JComponent) container.getComponent(i);
							if (fieldToCheck instanceof JTextField || fieldToCheck instanceof JComboBox) {
								if (fieldToCheck.getAccessibleContext().getAccessibleDescription() != null) {
									if (fieldToCheck.getAccessibleContext().getAccessibleDescription().contains("NOTNULL")) {
										// Arming happens here first, so validateComponent really
										// checks this field.
										requiredFields.put(fieldToCheck, true);
										if (!(validateComponent(fieldToCheck))) {
											valid = false;
										}
									}
									if (fieldToCheck.getAccessibleContext().getAccessibleDescription().contains("DATE")) {
										if(fieldToCheck instanceof JTextField) {
											// An empty "DATE" field counts as valid here; only a
											// text that cannot be parsed is painted red.
											if (validateText((JTextField)fieldToCheck)==false) {
												valid=false;
												fieldToCheck.setBorder(BorderFactory.createEtchedBorder(new Color(255, 0, 0), new Color(255, 0, 0)));
											}
										}
									}
								}
							}
						} catch (ClassCastException cce) {
							//Ignorieren
						}
					}
				} else {
					//Nicht sichtbar, keine Prüfung Nötig.
				}
			}
		}
		return valid;
	}
	
	/**
	 * Setzt bei allen Pflicht- und Datumsfeldern den Standardrand zurück
	 * und markiert sie als nicht zu prüfen.
	 * 
	 * 
	 * @param container
	 */
	public final void clearErrors(Container container) {
		int componentCount = container.getComponentCount();

		Container c;
		for (int i = 0; i < componentCount; i++) {
			c = (Container) container.getComponent(i);

			boolean isTable = c instanceof JTable;
			boolean isCombobox = c instanceof JComboBox;
			if (!isTable) {
				if (c.getComponentCount() > 0 && !isCombobox) {
					clearErrors(c);

				} else {
					try {
						JComponent fieldToCheck = (JComponent) container.getComponent(i);
						// Substance's internal frame title pane has no accessible context
						if (fieldToCheck.getAccessibleContext() != null && fieldToCheck.getAccessibleContext().getAccessibleDescription() != null) {
							if ((fieldToCheck.getAccessibleContext().getAccessibleDescription().contains("NOTNULL")||(fieldToCheck.getAccessibleContext().getAccessibleDescription().contains("DATE")))) {
								// Disarming stops key and caret events from highlighting these
								// fields until the next validateContainer.
								requiredFields.put(fieldToCheck, false);
								boolean valid = true;
								highlightField(fieldToCheck, valid);
							}
						}
					} catch (ClassCastException cce) {
						//Ignorieren
					}
				}
			}
		}
	}
	
	/**
	 * Der PopupMenuListener ist für Comboboxen zuständig.
	 * Er setzt beim Schließen des Popups den Standardrand der Combobox.
	 */
	public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		try {
			JComboBox source = (JComboBox) e.getSource();
			// Closing the popup always resets the border, even if the combo box is still empty.
			source.setBorder(BorderFactory.createEtchedBorder(null, null));
		} catch (ClassCastException cce) {
			
		}
	}
	
	
	/**
	 * Diese Methode prüft ob eine Eingabe in einem Textfeld gemacht wurde
	 * und entscheidet ob die Eingabe in Ordnung ist oder nicht...
	 * 
	 */
	public final void caretUpdate(CaretEvent e) {
		try {
			JTextField source = (JTextField) e.getSource();
			validateComponent(source);
		} catch (ClassCastException cce) {
					
		}
	}

	public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		 
		
	}

	public final void popupMenuCanceled(PopupMenuEvent e) {
		
	}

	public final void hierarchyChanged(HierarchyEvent e) {
		try {
			Container source = (Container) e.getSource();
			// Any change in the hierarchy, such as a panel being shown or moved, wipes every error
			// marker below it.
			clearErrors(source);
			
		} catch (ClassCastException cce) {
		
		}
	}
	
	/**
	 * Prüft, ob der Text eines Textfeldes als Datum geparst werden kann, und setzt den Rand entsprechend.
	 * Ein leeres Feld gilt als gültig und erhält den Standardrand.
	 * 
	 * @param timeValue ist das aktuelle TextFeld, welches überprüft werden soll. 
	 * @return true, wenn der Text leer oder ein gültiges Datum ist, sonst false.
	 */
	public static boolean validateText(JTextField timeValue) {

		// Empty text returns true and keeps the default border, so a blank optional date shows no
		// red border and validateContainer does not report it as invalid.
		if (Integer.valueOf(timeValue.getText().length()) > 0) {
			if (CalendarPicker.parseDate(timeValue.getText()) != null) {
				timeValue.setBorder(BorderFactory.createEtchedBorder(null, null));
				return true;
			} else {
				timeValue.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0)));
				return false;
			}
		} else {
			timeValue.setBorder(BorderFactory.createEtchedBorder(null, null));
			return true;
		}
	}
	
	/**
	 * Konfiguriert einen Spinner in einen für die Zeiteigabe spezifischen.
	 * Dieser kann einen Time-String parsen bzw. ein Date-Objekt ausspucken.
	 * 
	 * @param spinner Der Spinner, welcher konfiguriert werden soll.
	 */
	public static void configureTimeSpinner(JSpinner spinner)
	{
	    SpinnerDateModel dateModel=new SpinnerDateModel();
	    spinner.setModel(dateModel);
	    // Only hours and minutes in 24-hour form are shown and edited; the date part of the model
	    // value is left as it is.
	    JSpinner.DateEditor timeEditor=new JSpinner.DateEditor(spinner,"HH:mm");
	    spinner.setEditor(timeEditor);
	}
}
