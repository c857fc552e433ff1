package wellerix.gui;

import wellerix.Domain;
import wellerix.History;
import wellerix.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Stack;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The menu bar: File > New; Edit > Undo and Redo; the specification's Add Class, Add Constraint and Check
 * Consistency; the configurations' Add Configuration and Add Minimal Configuration.
 */
public class MainMenu extends JMenuBar implements ActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * The frame this menu is part of.
     */
    protected MainFrame mainFrame;
    /**
     * The Undo and Redo items, which refreshUnRedo names and enables.
     */
    protected JMenuItem undo, redo;

    /**
     * Makes the menu bar of frame mf.
     */
    public MainMenu(MainFrame mf) {
        mainFrame = mf;
        JMenu file = new JMenu("File"), edit = new JMenu("Edit");
        JMenu spec = new JMenu("Specification"), conf = new JMenu("Configuration");
        add(file);
        add(edit);
        add(spec);
        add(conf);
        item(file, "New");
        undo = item(edit, "Undo");
        redo = item(edit, "Redo");
        item(spec, "Add Class");
        item(spec, "Add Constraint");
        item(spec, "Check Consistency");
        item(conf, "Add Configuration");
        item(conf, "Add Minimal Configuration");
        // The domain may not exist yet here; refreshUnRedo then disables both items.
        refreshUnRedo();
    }

    /**
     * Adds an item with the given text to menu m.
     */
    protected JMenuItem item(JMenu m, String text) {
        JMenuItem i = new JMenuItem(text);
        // The command keeps the plain text while refresh changes the label to "Undo ...", so
        // actionPerformed still matches it.
        i.setActionCommand(text);
        i.addActionListener(this);
        m.add(i);
        return i;
    }

    /**
     * Runs the chosen item on the domain and refreshes the tree and the diagram.
     */
    public void actionPerformed(ActionEvent e) {
        String c = e.getActionCommand();
        Domain d = mainFrame.getDomain();
        if(c.equals("New")) {
            d.newDomain();
            // The history is cleared after the new domain is made, so no old step can be undone
            // onto it.
            d.getHistory().clearUndoRedo();
        }
        // Each command matches exactly one of these tests.
        if(c.equals("Undo")) d.getHistory().doUndo();
        if(c.equals("Redo")) d.getHistory().doRedo();
        if(c.equals("Add Class")) d.addNewClass();
        if(c.equals("Add Constraint")) d.addNewConstraint();
        if(c.equals("Check Consistency")) d.getSpecification().isConsistent();
        if(c.equals("Add Configuration")) d.addNewConfiguration();
        if(c.equals("Add Minimal Configuration")) d.addNewMinimalConfiguration();
        // The tree model keeps no listeners, so updateUI is the only way the tree sees the change.
        mainFrame.getDomainTree().updateUI();
        mainFrame.getDiagramPanel().repaint();
    }

    /**
     * Enables Undo only while the undo stack has an entry and names the top one; likewise Redo.
     */
    public void refreshUnRedo() {
        // With no domain both items are disabled.
        History h = mainFrame.getDomain() == null ? null : mainFrame.getDomain().getHistory();
        refresh(undo, "Undo", h == null ? null : h.getUndoStack());
        refresh(redo, "Redo", h == null ? null : h.getRedoStack());
    }

    /**
     * Enables item while stack has an entry and names the top one in its text.
     */
    protected void refresh(JMenuItem item, String text, Stack<History.HistoryObject> stack) {
        boolean any = stack != null && !stack.isEmpty();
        item.setEnabled(any);
        // The label takes the top entry's toString.
        item.setText(any ? text+" "+stack.peek() : text);
    }
}
