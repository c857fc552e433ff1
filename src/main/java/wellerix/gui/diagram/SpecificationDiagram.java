package wellerix.gui.diagram;

/**
 * The diagram of the specification, with its classes and associations.
 */
public class SpecificationDiagram extends Diagram {
}
