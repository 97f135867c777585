package uibk.mtk.geom.geom2d;

/**
 * Vektor im zweidimensionalen R^n.
 */
public class Vector2D extends Punkt2D {

    public Vector2D(double x, double y) {
        super(x, y);
    }
}
