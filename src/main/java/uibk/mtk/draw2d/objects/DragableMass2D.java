/*
 * Makes a physics mass the user can move with the mouse. dragcontains decides whether a mouse
 * position grabs it, and drag moves its centre to the pointer's scene coordinates unless dragging
 * was switched off.
 */
package uibk.mtk.draw2d.objects;

import java.awt.event.MouseEvent;

import uibk.mtk.lang.Dragable;

public class DragableMass2D extends PhysicMass2D implements Dragable {

    boolean dragenabled = true;
    
    public boolean isDragEnabled() { 
        return dragenabled; 
    }
    
    int containingradius = 5;
    
    public DragableMass2D() {
    }
    
    public DragableMass2D(double x, double y) {
        super(x,y);
    }

    public void drag(MouseEvent ev) {
        if (!dragenabled)
            return;
        x = scene2d.pixelToX(ev.getX());
        y = scene2d.pixelToY(ev.getY());
    }
    
    public void enabledrag(boolean b) {
        dragenabled = b;
    }
    
    public void setContainingRadius(int r) { 
        containingradius = r; 
    }

    /**
     * The hit radius is the larger of containingradius and the integer square root of sizeX*sizeY.
     * With the default 5x5 size that is max(5, 5) = 5 pixels, and it is compared against the
     * squared pixel distance.
     */
    public boolean dragcontains(int xm, int ym) {
        int r = Math.max(containingradius, (int) Math.sqrt(sizeX*sizeY));
        int xp = scene2d.xToPixel(x);
        int yp = scene2d.yToPixel(y);
        if ( (xm - xp) * (xm - xp) + (ym - yp) * (ym - yp) > r * r )
            return false;

        return true;
    }
}
