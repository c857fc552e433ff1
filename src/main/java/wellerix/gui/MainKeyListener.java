package wellerix.gui;

import wellerix.History;
import wellerix.MainFrame;
import wellerix.gui.view.ClassView;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The keys of the frame: Delete removes the selected class with its associations, as an undoable step.
 */
public class MainKeyListener extends KeyAdapter {
    /**
     * The frame this listener serves.
     */
    protected MainFrame mainFrame;

    /**
     * Makes the listener of frame mf.
     */
    public MainKeyListener(MainFrame mf) {
        mainFrame = mf;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Every key except Delete, and Delete without a selected class box, is ignored.
        if(e.getKeyCode() != KeyEvent.VK_DELETE || !(mainFrame.getDiagramPanel().getSelected() instanceof ClassView))
            return;
        ClassView cv = (ClassView) mainFrame.getDiagramPanel().getSelected();
        History h = mainFrame.getDomain().getHistory();
        // The removal reuses the undo of adding a class. It is then recorded as a DELETE step so
        // Undo can bring the class back.
        h.undoAddClass(cv);
        h.addUndo(cv, History.Operation.DELETE, "Class deleted");
    }
}
