package uibk.mtk.geom.geom3d;

/**
 * Punkt im dreidimensionalen R^n.
 */
public class Punkt3D {

    /** Koordinaten */
    public double x1, x2, x3;
}
