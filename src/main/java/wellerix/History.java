package wellerix;

import wellerix.data.AssociationEnd;
import wellerix.data.Class;
import wellerix.data.Specification;
import wellerix.gui.view.ClassView;

import java.util.Stack;

/**
 * This class manages a history of operations, and it is used to implement the undo/redo functionality.
 * If a new operation is performed, a new entry is added to the 'undoStack' stack. The undo option will
 * perform the opposite of the top operation and move it to the 'redoStack' stack, while the redo option
 * will move the top operation in the 'redoStack' stack back to the 'undoStack' stack.
 */
public class History {

    /**
     * This is an enumeration of all possible operations that can be performed. It is an expandable list of operations.
     * Currently it includes the ADD, DELETE and CHANGE operations.
     */
    public enum Operation { ADD, DELETE, CHANGE }
    /**
     * A HistoryObject uses in the 'undoStack' and the 'redoStack' stacks.
     */
    public class HistoryObject {
        /**
         * The client object that performed the operation, e.g. a Configuration object or a ConfigurationView object.
         */
        protected Object object;
        /**
         * The operation that is performed on the object. It can be one of the ADD, DELETE and CHANGE operations.
         */
        protected Operation operation;
        /**
         * The message (if any) that is used to inform the user what happened when the operation took place.
         */
        protected String message;

        /**
         * The message is wrapped in single quotes unless already present, so "Class added" becomes
         * "'Class added'". A null message throws here.
         */
        public HistoryObject(Object obj, Operation op, String msg) {
            object = obj;
            operation = op;
            message = msg;
            if(!message.startsWith("'")) message = "'"+message;
            if(!message.endsWith("'")) message += "'";
        }
        @Override
        public String toString() {
            return message;
        }
    }

    /**
     * The below stacks keep track of all performed operations. The 'undoStack' contains
     * all previous operations (operations that can be undone) and the 'redoStack' contains
     * all operations that have been undone.
     */
    protected Stack<HistoryObject> undoStack, redoStack;
    /**
     * Reference to the application's main frame.
     */
    protected MainFrame mainFrame;

    /**
     * Basic constructor. Receives as input a reference to the
     * 'mainFrame' in order to perform all necessary updates to the GUI.
     */
    public History(MainFrame mf) {
        mainFrame = mf;
    }

    /**
     * Performs the undo operation. It checks the last performed operation
     * and according to it it calls the corresponding method to undo that operation.
     */
    public void doUndo() {
        // Peeks before popping, so the entry is moved to the redo stack only after its reversal
        // runs. An empty undo stack throws EmptyStackException, so callers must check first.
        HistoryObject ho = undoStack.peek();
        // Only ADD and DELETE of a ClassView are dispatched; any other entry is still moved to the
        // redo stack with nothing reversed.
        switch(ho.operation){
            case ADD:
                if(ho.object instanceof ClassView) undoAddClass((ClassView) ho.object);
                break;
            case DELETE:
                if(ho.object instanceof ClassView) undoDeleteClass((ClassView) ho.object);
                break;
            default:
                break;
        }
        redoStack.push(undoStack.pop());
        mainFrame.getMainMenu().refreshUnRedo();
    }

    /**
     * Removes the class of cv from the specification, the tree and the diagram, together with the
     * associations attached to it, which the class keeps in its ends for undoDeleteClass.
     */
    public void undoAddClass(ClassView cv) {
        Class c = cv.getClassObject();
        Specification s = mainFrame.getDomain().getSpecification();
        s.getClasses().remove(c);
        s.getView().getDiagram().getViews().remove(cv);
        for(AssociationEnd e: c.getEnds()) {
            s.getAssociations().remove(e.assoc);
            s.getView().getDiagram().getViews().remove(e.assoc.getView());
            if(e.other.assclass != c) e.other.assclass.getEnds().remove(e.other);
        }
        mainFrame.getDiagramPanel().setSelected(null);
        mainFrame.update();
    }

    /**
     * Brings the class of cv back into the specification, the tree and the diagram, where it was, with
     * the associations removed with it.
     */
    public void undoDeleteClass(ClassView cv) {
        Class c = cv.getClassObject();
        Specification s = mainFrame.getDomain().getSpecification();
        s.getClasses().add(c);
        s.getView().getDiagram().getViews().add(cv);
        for(AssociationEnd e: c.getEnds()) {
            if(s.getAssociations().contains(e.assoc)) continue;
            s.getAssociations().add(e.assoc);
            s.getView().getDiagram().getViews().add(0, e.assoc.getView());
            if(e.other.assclass != c) e.other.assclass.addAssociationEnd(e.other);
        }
        mainFrame.update();
    }

    /**
     * Performs the redo operation. It moves-back the top operation
     * that has been undo-ed from the 'redoStack' stack to the 'undoStack' stack,
     * and it also updates the GUI.
     */
    public void doRedo() {
        // Moves the entry back without re-running its operation. An empty redo stack throws
        // EmptyStackException.
        undoStack.push(redoStack.pop());
        mainFrame.getMainMenu().refreshUnRedo();
    }

    public Stack<HistoryObject> getUndoStack() {
        return undoStack;
    }
    public Stack<HistoryObject> getRedoStack() {
        return redoStack;
    }

    /**
     * Clears the undo-redo history by creating a new, empty 'undoStack' stack
     * and a new, empty 'redoStack' stack, and updates the menu if it exists.
     */
    public void clearUndoRedo() {
        undoStack = new Stack<HistoryObject>();
        redoStack = new Stack<HistoryObject>();
        if(mainFrame.getMainMenu() != null) mainFrame.getMainMenu().refreshUnRedo();
    }

    /**
     * Adds the last performed operation to the 'undoStack' stack. It is also used to clear
     * the 'redoStack' so that previously undo-ed operations are deleted. It also updates the
     * GUI to allow the performance of the undo/redo operations.
     */
    public void addUndo(Object obj, Operation op, String msg) {
        undoStack.push(new HistoryObject(obj, op, msg));
        // A new action discards everything that was undone, so redo can never replay an entry
        // recorded before the latest action.
        redoStack = new Stack<HistoryObject>();        // Clear the redoStack stack (so that old redoable operations are deleted)
        // Unlike clearUndoRedo, this assumes the menu already exists.
        mainFrame.setMessageText(msg+"...");
        mainFrame.getMainMenu().refreshUnRedo();
    }
}
