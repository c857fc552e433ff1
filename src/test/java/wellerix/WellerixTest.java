/*
 * Drives wellerix through its real window and checks the data, tree, diagrams, messages and undo
 * history that each user action leaves behind. One MainFrame is opened for the whole class. Before
 * each test, a menu click gives a fresh domain, and a rule runs every test body on the Swing event
 * thread. The tests build classes and associations through the domain and the specification, then
 * assert on counts, constrained bounds, minimal configurations and consistency.
 */
package wellerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import wellerix.data.Association;
import wellerix.data.AssociationType;
import wellerix.data.Class;
import wellerix.data.Configuration;
import wellerix.data.Constraint;
import wellerix.data.Specification;
import wellerix.env.Environment;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Runs the jobs of wellerix through the real window, on the event thread as the user's actions run.
 */
public class WellerixTest {
    /**
     * Shared by every test, so each test gets a clean state only from the menu click in newDomain.
     */
    static MainFrame frame;
    Domain domain;
    Specification spec;

    /**
     * Swing components must be touched on the event thread, so the whole test body runs inside
     * invokeAndWait.
     */
    @Rule
    public TestRule onEventThread = new TestRule() {
        public Statement apply(final Statement test, Description description) {
            return new Statement() {
                public void evaluate() throws Throwable {
                    // A one-element array lets the anonymous Runnable hand the failure back, since
                    // run cannot throw checked exceptions.
                    final Throwable[] failure = new Throwable[1];
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            try {
                                test.evaluate();
                            } catch(Throwable t) {
                                failure[0] = t;
                            }
                        }
                    });
                    // Rethrown on the test thread with its own type, so JUnit reports the real
                    // assertion error.
                    if(failure[0] != null) throw failure[0];
                }
            };
        }
    };

    @BeforeClass
    public static void openWindow() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = MainFrame.getInstance();
                frame.startUp();
            }
        });
    }

    @Before
    public void newDomain() {
        // The first item of the first menu replaces the domain, so domain and spec must be read
        // after the click.
        frame.getMainMenu().getMenu(0).getItem(0).doClick();
        domain = frame.getDomain();
        spec = domain.getSpecification();
    }

    /**
     * Mirrors the user's path by putting the association's view into the specification diagram.
     * The bounds go in as left min, left max, right min, right max.
     */
    Association associate(Class c1, Class c2, int mil, int mal, int mir, int mar) {
        Association a = spec.addNewAssociation(c1, c2);
        spec.getView().addNewAssociationView(a);
        a.setCards(mil, mal, mir, mar);
        return a;
    }

    @Test
    public void windowStartsWithTheSpecificationInTheTree() {
        assertTrue(frame.isShowing());
        // Row 0 of the tree is the specification itself.
        assertSame(spec, frame.getDomainTree().getPathForRow(0).getLastPathComponent());
        domain.addNewClass();
        // A new domain drops the class just added, and class numbering starts again at Class1.
        newDomain();
        assertEquals(0, spec.getClasses().size());
        assertEquals("Class1", domain.addNewClass().getName());
        assertSame(spec.getView().getDiagram(), frame.getDiagramPanel().getDiagram());
    }

    @Test
    public void classesAndAnAssociation() {
        Class c1 = domain.addNewClass(), c2 = domain.addNewClass();
        Association a = associate(c1, c2, 0, Environment.CARDINALITY_STAR, 0, Environment.CARDINALITY_STAR);
        assertEquals("class1TOclass2", a.getName());
        assertTrue(c1.getEnds().contains(a.getLeft()) && c2.getEnds().contains(a.getRight()));
        // The two classes and the association are the three children.
        assertEquals(3, frame.getDomainTree().getModel().getChildCount(spec));
        assertTrue(spec.getView().getDiagram().getViews().contains(a.getView()));
        assertFalse(c1.getView().contains(c2.getView().getCenter()));
        assertEquals("New Class added...", frame.messageText.getText());
    }

    @Test
    public void constraintNarrowsTheEndsItRunsTo() {
        Class c1 = domain.addNewClass(), c2 = domain.addNewClass(), c3 = domain.addNewClass();
        // Path Class1 to Class2 to Class3 along the right ends, whose minimums are 1 and 3.
        Association a1 = associate(c1, c2, 2, Environment.CARDINALITY_STAR, 1, Environment.CARDINALITY_STAR);
        Association a2 = associate(c2, c3, 1, Environment.CARDINALITY_STAR, 3, Environment.CARDINALITY_STAR);
        Constraint k = spec.addNewConstraint();
        k.addPart(a1, false);
        k.addPart(a2, false);
        k.setUpperBound(10);
        k.setActive(true);
        k.computeResultingInterval();
        // The lower end comes out as 3 with a star top, and the bound is shown beside it.
        assertTrue(k.toString().contains("3..* (bound 10)"));
        assertEquals(4, a1.getConstrainedMaxRight());
        assertEquals(10, a2.getConstrainedMaxRight());
        assertEquals(Environment.CARDINALITY_STAR, a1.getConstrainedMaxLeft());
        // Once inactive, the constrained maximum goes back to star with no recompute.
        k.setActive(false);
        assertEquals(Environment.CARDINALITY_STAR, a1.getConstrainedMaxRight());
        // Back from Class3 to Class1 the path runs to the left ends, minimums 1 and 2.
        k.clearParts();
        // With inv set, each step runs from right to left. The narrowed left maximums already show
        // without calling computeResultingInterval.
        k.addPart(a2, true);
        k.addPart(a1, true);
        k.setUpperBound(5);
        k.setActive(true);
        assertEquals(3, a2.getConstrainedMaxLeft());
        assertEquals(5, a1.getConstrainedMaxLeft());
        assertEquals(Environment.CARDINALITY_STAR, a1.getConstrainedMaxRight());
    }

    @Test
    public void minimalConfigurationAndAnInconsistentSpecification() {
        Class c1 = domain.addNewClass(), c2 = domain.addNewClass();
        c1.setMinObj(1);
        // Each Class1 object needs 2 to 3 Class2 partners, and each Class2 object exactly one
        // Class1.
        Association a = associate(c1, c2, 1, 1, 2, 3);
        assertTrue(spec.isConsistent());
        spec.createMinimalConfiguration();
        Configuration conf = domain.getConfigurations().get(0);
        assertSame(conf.getView().getDiagram(), frame.getDiagramPanel().getDiagram());
        ArrayList<Configuration.Instance> objects = conf.getObjects();
        // One Class1 object (its minimum) and two Class2 objects, both linked to that same Class1
        // object.
        assertEquals(3, objects.size());
        assertEquals(2, conf.getLinks().size());
        assertSame(conf.getLinks().get(0).left, conf.getLinks().get(1).left);
        assertFalse(conf.getLinks().get(0).right == conf.getLinks().get(1).right);
        // Class2 may now have only one object while Class1 needs two partners, so Class2 and the
        // association are flagged but Class1 is not.
        c2.setMaxObj(1);
        assertFalse(spec.isConsistent());
        assertTrue(c1.isConsistent());
        assertFalse(c2.isConsistent() || a.isConsistent());
        assertTrue(frame.getTextOutput().getText().endsWith("Class2 class1TOclass2\n"));
    }

    @Test
    public void minimalCountsRoundUpAndLinksJoinDistinctPairs() {
        Class c1 = domain.addNewClass(), c2 = domain.addNewClass();
        Class c3 = domain.addNewClass(), c4 = domain.addNewClass();
        c2.setMinObj(3);
        associate(c1, c2, 1, 1, 0, 2);
        c3.setMinObj(2);
        c4.setMinObj(2);
        associate(c3, c4, 2, 2, 2, 2);
        spec.createMinimalConfiguration();
        Configuration conf = domain.getConfigurations().get(0);
        assertEquals(9, conf.getObjects().size());
        // A Class1 object at index 1 pins down the order in which the objects are created.
        assertSame(c1, conf.getObjects().get(1).type);
        ArrayList<String> pairs = new ArrayList<String>();
        // Links are keyed by their end indices, so a repeated key would mean two links between the
        // same pair.
        for(Configuration.Link l : conf.getLinks()) {
            String pair = conf.getObjects().indexOf(l.left)+"-"+conf.getObjects().indexOf(l.right);
            assertFalse(pairs.contains(pair));
            pairs.add(pair);
        }
        assertEquals(7, pairs.size());
    }

    @Test
    public void countsThatGrowWithoutEndAreInconsistent() {
        Class c1 = domain.addNewClass(), c2 = domain.addNewClass();
        c1.setMinObj(1);
        // Each Class1 object has 2 Class2 partners and each Class2 object one Class1, so the
        // counts can settle.
        associate(c1, c2, 1, 1, 2, 2);
        assertTrue(spec.isConsistent());
        // Now each Class2 object also needs 2 Class1 partners, so n Class1 objects need 2n Class2
        // and then 4n Class1, and the counts double without end.
        associate(c2, c1, 1, 1, 2, 2);
        assertFalse(spec.isConsistent());
        assertFalse(c1.isConsistent() && c2.isConsistent());
    }

    @Test
    public void onlyAUniqueEndNeedsDistinctPartners() {
        Class c1 = domain.addNewClass(), c2 = domain.addNewClass();
        c1.setMinObj(1);
        c2.setMaxObj(1);
        // Each Class1 object needs 2 partners on the right, but at most one Class2 object may
        // exist.
        Association a = associate(c1, c2, 0, Environment.CARDINALITY_STAR, 2, 2);
        assertFalse(spec.isConsistent());
        // With NON_UNIQUE as the second type, the same Class2 object may serve twice, and the
        // check passes.
        a.setTypes(AssociationType.UNIQUE, AssociationType.NON_UNIQUE);
        assertTrue(spec.isConsistent());
    }

    @Test
    public void configurationsAndDroppedClasses() {
        Class c1 = domain.addNewClass(), c2 = domain.addNewClass();
        Configuration first = domain.addNewConfiguration(), second = domain.addNewConfiguration();
        assertEquals("New Configuration added...", frame.messageText.getText());
        // Drops go into the configuration added last, and the null class adds nothing.
        domain.classDropped(c1, new Point(100, 100));
        domain.classDropped(c1, new Point(300, 100));
        domain.classDropped(c2, new Point(200, 300));
        domain.classDropped(null, new Point(200, 400));
        assertEquals(3, second.getObjects().size());
        assertSame(c2, second.getObjects().get(2).type);
        assertEquals(0, first.getObjects().size());
        // On the panned specification diagram the drop point is mapped back to the diagram.
        frame.getDomainTree().setSelectionPath(new TreePath(new Object[] { domain, spec }));
        // The pan moves the diagram by 50, 20, so the drop at 150, 120 maps back to 100, 100,
        // where the new class box is centred.
        spec.getView().getDiagram().getTransform().translate(50, 20);
        domain.classDropped(c1, new Point(150, 120));
        assertEquals(3, spec.getClasses().size());
        assertEquals(new Point(100, 100), spec.getClasses().get(2).getView().getCenter());
    }

    @Test
    public void deletingAndAddingClassesIsUndone() {
        Class c1 = domain.addNewClass(), c2 = domain.addNewClass(), c3 = domain.addNewClass();
        Association a = associate(c1, c2, 0, 1, 0, 1);
        History history = domain.getHistory();
        // The association helper does not go through the history, so the first undo takes back
        // adding Class3.
        history.doUndo();
        assertFalse(spec.getClasses().contains(c3) || spec.getView().getDiagram().getViews().contains(c3.getView()));
        assertEquals("Redo 'New Class added'", frame.getMainMenu().getMenu(1).getItem(1).getText());
        frame.getDomainTree().setSelectionPath(new TreePath(new Object[] { domain, spec, c1 }));
        // With Class1 selected in the tree, the frame's key listener deletes it on Delete, and its
        // association goes with it.
        frame.getKeyListeners()[0].keyPressed(
            new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
        assertFalse(spec.getClasses().contains(c1) || spec.getAssociations().contains(a));
        assertFalse(spec.getView().getDiagram().getViews().contains(a.getView()) || c2.getEnds().contains(a.getRight()));
        assertEquals(History.Operation.DELETE, history.getUndoStack().peek().operation);
        // Undoing the delete puts back the class, the association, its view and Class2's end.
        history.doUndo();
        assertTrue(spec.getClasses().contains(c1) && spec.getAssociations().contains(a));
        assertTrue(spec.getView().getDiagram().getViews().contains(a.getView()) && c2.getEnds().contains(a.getRight()));
        // These two undos take back adding Class2 and Class1; with the undo stack empty, the Undo
        // item is disabled.
        history.doUndo();
        history.doUndo();
        assertEquals(0, spec.getClasses().size());
        assertFalse(frame.getMainMenu().getMenu(1).getItem(0).isEnabled());
    }
}
