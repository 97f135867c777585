/*
 * Holds the six bounds of an axis-parallel box in public fields, stored exactly as given with no
 * check that each minimum lies below its maximum.
 */
package uibk.mtk.geom.geom3d;

/**
 * Quader mit achsenparallelen Kanten.
 */
public class CoordinateBox3D {

    public double xmin, xmax, ymin, ymax, zmin, zmax;

    public CoordinateBox3D(double xmin, double xmax, double ymin, double ymax,
                           double zmin, double zmax) {
        this.xmin = xmin;
        this.xmax = xmax;
        this.ymin = ymin;
        this.ymax = ymax;
        this.zmin = zmin;
        this.zmax = zmax;
    }
}
