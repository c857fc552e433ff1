package wellerix.gui;

import wellerix.MainFrame;
import wellerix.data.Class;
import wellerix.data.Configuration;
import wellerix.data.Constraint;
import wellerix.data.Specification;

import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;

/**
 * The tree of the domain. Selecting the specification or a configuration shows its diagram, selecting a
 * class selects its box, a double-click on a constraint edits it, and nodes can be dragged onto the
 * diagram panel.
 */
public class DomainTree extends JTree {
    private static final long serialVersionUID = 1L;
    /**
     * The frame this tree is part of.
     */
    protected MainFrame mainFrame;

    /**
     * Makes the tree of frame mf, with the frame's key listeners; Domain sets its model.
     */
    public DomainTree(MainFrame mf) {
        // The cast picks the TreeModel constructor; a bare null would match several JTree
        // constructors.
        super((TreeModel) null);
        mainFrame = mf;
        // The hidden root is the domain, so the specification and the configurations show as top
        // nodes.
        setRootVisible(false);
        setShowsRootHandles(true);
        // DiagramPanel's drop reads the tree's selected node, not the dragged data.
        setDragEnabled(true);
        // The frame's listeners are copied here so Delete also works while the tree has focus.
        for(KeyListener k : mf.getKeyListeners()) addKeyListener(k);
        addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // This is null when the selection is cleared, and then no branch runs.
                Object node = getLastSelectedPathComponent();
                if(node instanceof Specification)
                    mainFrame.getDiagramPanel().changeSelectedDiagram(((Specification) node).getView().getDiagram());
                if(node instanceof Configuration)
                    mainFrame.getDiagramPanel().changeSelectedDiagram(((Configuration) node).getView().getDiagram());
                if(node instanceof Class) mainFrame.getDiagramPanel().setSelected(((Class) node).getView());
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Object node = getLastSelectedPathComponent();
                // Only a double-click on a constraint does anything. update then refreshes the
                // frame after the edit.
                if(e.getClickCount() == 2 && node instanceof Constraint) {
                    ((Constraint) node).getView().edit();
                    mainFrame.update();
                }
            }
        });
    }
}
