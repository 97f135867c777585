/*
 * Keeps an ordered Vector of Drawable items and paints them through an off-screen BufferedImage,
 * which subclasses fill in drawDrawables. Mouse listeners can be switched on per feature for
 * clicks, drag-and-drop and highlighting. Each one hit-tests the items, calls back into the hit
 * item and then notifies registered ActionListeners with a command string. The repaintrequested
 * flag marks that the content must be recomputed: requestRecompute, repaint and buffer size
 * changes set it, and setAutoRepaint(false) stops the first two from doing anything. Messages go
 * to an outside Reporter, and panel settings come from an outside Options object.
 */
package uibk.mtk.lang;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import uibk.mtk.swing.base.MPanel;

public abstract class MathPanel extends MPanel implements ComponentListener {

    /**
     * Read by RepaintThread in this package to choose between a full rebuild and drawing only new
     * graph segments; in this class only requestRecompute(false) clears it.
     */
    protected boolean repaintrequested = false;

    /**
     * Last Highlightable found under the pointer by the highlight listener, or null.
     */
    protected Highlightable highlighted = null;

    private HighlightListening highlightListener = new HighlightListening(this);

    private MyMouseDragListening mouseListenerDrag = new MyMouseDragListening(this);

    private MyMouseClickListening mouseListenerClicks = new MyMouseClickListening(this);

    private MyMouseMotionListening mouseMotionListener = new MyMouseMotionListening(this);

    /**
     * Mirrors whether highlightListener is registered, so enableHighLighting never adds it twice.
     */
    boolean highlighting_enabled = false;

    private static final Color BACKGROUND = Color.white;

    /**
     * Item grabbed by the last mouse press and kept until release; drag events are delivered to
     * it.
     */
    Dragable dragged = null;

    boolean listenforclicks = false;

    boolean listenForDrags = false;

    /**
     * Off-screen image reused across paints; it only grows, so it can be larger than the panel.
     */
    protected BufferedImage framebuffer;

    /**
     * When false, requestRecompute() and repaint() do nothing.
     */
    private boolean autoRepaint = true;

    /**
     * The panel is its own ComponentListener, so a resize triggers repaint and with it a
     * recompute.
     */
    public MathPanel() {
        setBackground(BACKGROUND);
        addComponentListener(this);
    }

    /**
     * Removes the first entry identical (==) to drawable and requests a recompute; an absent item
     * changes nothing.
     */
    public void delete(Drawable drawable) {
        Iterator it = drawItems.iterator();
        Object obj;
        while (it.hasNext()) {
            obj = it.next();
            if (obj == drawable) {
                it.remove();
                requestRecompute();
                return;
            }
        }
    }

    /**
     * Removes every item whose own class or any superclass is exactly tclass; interfaces never
     * match because only getSuperclass links are walked.
     */
    public void delete(Class tclass) {
        ListIterator it = drawItems.listIterator();
        while (it.hasNext()) {
            Object obj = it.next();
            Class c = obj.getClass();
            // A class appears at most once in its superclass chain, so each item is removed at
            // most once.
            while (c != null) {
                if (c == tclass) {
                    it.remove();
                }
                c = c.getSuperclass();
            }
        }
    }

    /**
     * Collects matches by the same superclass rule into a new Vector and returns an iterator over
     * that copy, so removing through it leaves drawItems unchanged.
     */
    public ListIterator get(Class tclass) {
        ListIterator it = drawItems.listIterator();
        Vector v = new Vector();
        while (it.hasNext()) {
            Object obj = it.next();
            Class c = obj.getClass();
            while (c != null) {
                if (c == tclass) {
                    v.add(obj);
                }
                c = c.getSuperclass();
            }
        }
        return v.listIterator();
    }

    /**
     * The listener is added or removed only on a real state change, which keeps it registered at
     * most once.
     */
    public void enableHighLighting(boolean enable) {
        if (highlighting_enabled == enable) {
            return;
        }
        highlighting_enabled = enable;
        if (highlighting_enabled) {
            addMouseMotionListener(highlightListener);
        } else {
            removeMouseMotionListener(highlightListener);
        }
    }

    public void setHighlightable(Highlightable high) {
        this.highlighted = high;
    }

    public Highlightable getHighLighted() {
        return this.highlighted;
    }

    protected static class HighlightListening extends MouseMotionAdapter {

        final MathPanel mathPanel;

        protected HighlightListening(MathPanel panel) {
            mathPanel = panel;
        }

        /**
         * Tests every item: if several contain the pointer, listeners hear about each of them, but
         * the last one in list order stays highlighted. A repaint happens only when the
         * highlighted item changes, so moving within one item repaints nothing.
         */
        public void mouseMoved(MouseEvent ev) {
            Iterator it = mathPanel.drawItems.iterator();
            Highlightable old = mathPanel.highlighted;
            mathPanel.highlighted = null;
            Object d;
            while (it.hasNext()) {
                d = it.next();
                if (d instanceof Highlightable) {
                    if (((Highlightable) d).highlightcontains(ev.getX(), ev.getY())) {
                        mathPanel.highlighted = (Highlightable) d;
                        mathPanel.informHighlightListeners(d);
                    }
                }
            }
            if (old != mathPanel.highlighted) {
                mathPanel.repaint();
            }
        }

    }

    /**
     * Only marks the flag; unlike repaint() it schedules no paint.
     */
    public void requestRecompute() {
        if (autoRepaint) {
            repaintrequested = true;
        }
    }

    /**
     * Sets the flag directly, ignoring autoRepaint, and can also clear it.
     */
    public void requestRecompute(boolean b) {
        repaintrequested = b;
    }

    /**
     * Every repaint also marks a recompute; with autoRepaint off the call is dropped entirely,
     * including the superclass repaint.
     */
    public void repaint() {
        if (autoRepaint) {
            repaintrequested = true;
            super.repaint();
        }
    }

    /**
     * Scans from the start of the list and returns the text of the first enabled ToolTipable whose
     * area contains the pointer, or null when none does.
     */
    public String getToolTipText(MouseEvent event) {
        int ct = drawItems.size();
        for (int i = 0; i < ct; i++) {
            if (!(drawItems.elementAt(i) instanceof ToolTipable)) {
                continue;
            }
            if (!((ToolTipable) (drawItems.elementAt(i))).isToolTipEnabled()) {
                continue;
            }
            if (((ToolTipable) (drawItems.elementAt(i))).tooltipcontains(
                    event.getX(), event.getY()))
                return ((ToolTipable) (drawItems.elementAt(i))).getToolTipText(event);
        }
        return null;
    }

    /**
     * Ordered item list; click and drag hit tests scan from the end, so later items are tested
     * first.
     */
    protected Vector drawItems = new Vector();

    private Reporter reporter = null;

    protected Options options;

    public void componentShown(ComponentEvent ev) {
    }

    public void componentHidden(ComponentEvent ev) {
    }

    public void componentMoved(ComponentEvent ev) {
    }

    public void componentResized(ComponentEvent ev) {
        repaint();
    }

    /**
     * Requires setReporter to have been called first, because the reporter is null until then.
     */
    public void report(String message) {
        reporter.report(message);
    }

    /**
     * Passes on only the exception message, which can be null.
     */
    public void reportError(Exception ex) {
        reportError(ex.getMessage());
    }

    public void reportError(String title, Exception ex) {
        reportError(title + ": " + ex.getMessage());
    }

    public void reportError(String message) {
        reporter.reportError(message);
    }

    public void reportSuccess(String message) {
        reporter.reportSuccess(message);
    }

    public void setReporter(Reporter rep) {
        reporter = rep;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public Options getOptions() {
        return options;
    }

    /**
     * Accepts only non-null Drawable instances, otherwise throws; an item already present (by
     * equals) is ignored, so the list holds no duplicates.
     */
    public void add(Object obj) {
        if (obj == null || !(obj instanceof Drawable)) {
            throw new IllegalArgumentException("");
        }
        if (drawItems.contains(obj))
            return;
        Drawable draw = (Drawable) obj;
        drawItems.addElement(draw);
    }

    protected static class MyMouseClickListening extends MouseAdapter {

        final MathPanel mathPanel;

        protected MyMouseClickListening(MathPanel panel) {
            mathPanel = panel;
        }

        /**
         * Scans from the end of the list; every Clickable that contains the point is clicked and
         * reported, not only the first one found.
         */
        public void mousePressed(MouseEvent ev) {
            for (int i = mathPanel.drawItems.size() - 1; i >= 0; i--) {
                if (mathPanel.drawItems.elementAt(i) instanceof Clickable) {
                    if (((Clickable) mathPanel.drawItems.elementAt(i)).clickcontains(
                            ev.getX(), ev.getY())) {
                        ((Clickable) mathPanel.drawItems.elementAt(i)).click(ev);
                        mathPanel.informClickListeners(mathPanel.drawItems.elementAt(i));
                    }
                }
            }
        }

    }

    /**
     * Listener lists for click, drag and highlight notifications; each notification builds one
     * ActionEvent per listener, with the hit item as its source.
     */
    Vector clickactions = new Vector();

    Vector dragactions = new Vector();

    Vector highlightactions = new Vector();

    public void addClickListener(ActionListener listener) {
        clickactions.add(listener);
    }

    public void addDragListener(ActionListener listener) {
        dragactions.add(listener);
    }

    public void addHighlightListener(ActionListener listener) {
        highlightactions.add(listener);
    }

    private void informClickListeners(Object obj) {
        Iterator it = clickactions.iterator();
        while (it.hasNext()) {
            ActionEvent ev = new ActionEvent(obj, 0, "click");
            ((ActionListener) it.next()).actionPerformed(ev);
        }
    }

    private void informDragListeners(Object obj) {
        Iterator it = dragactions.iterator();
        while (it.hasNext()) {
            ActionEvent ev = new ActionEvent(obj, 0, "drag");
            ((ActionListener) it.next()).actionPerformed(ev);
        }
    }

    private void informHighlightListeners(Object obj) {
        Iterator it = highlightactions.iterator();
        while (it.hasNext()) {
            ActionEvent ev = new ActionEvent(obj, 0, "highlight");
            ((ActionListener) it.next()).actionPerformed(ev);
        }
    }

    protected static class MyMouseDragListening extends MouseAdapter {

        final MathPanel mathPanel;

        protected MyMouseDragListening(MathPanel panel) {
            mathPanel = panel;
        }

        /**
         * Picks the last Dragable in the list that contains the point, moves it to the end so the
         * next press finds it first, and stops there.
         */
        public void mousePressed(MouseEvent ev) {
            for (int i = mathPanel.drawItems.size() - 1; i >= 0; i--) {
                if (mathPanel.drawItems.elementAt(i) instanceof Dragable) {
                    if (((Dragable) mathPanel.drawItems.elementAt(i)).dragcontains(
                            ev.getX(), ev.getY())) {
                        mathPanel.dragged = (Dragable) mathPanel.drawItems.elementAt(i);
                        mathPanel.drawItems.remove(i);
                        mathPanel.drawItems.add(mathPanel.dragged);
                        return;
                    }
                }
            }
        }

        /**
         * Clearing dragged stops delivery of drag events until the next press hits an item.
         */
        public void mouseReleased(MouseEvent ev) {
            mathPanel.dragged = null;
        }

    }

    protected static class MyMouseMotionListening extends MouseMotionAdapter {
        final MathPanel mathPanel;

        protected MyMouseMotionListening(MathPanel panel) {
            mathPanel = panel;
        }

        /**
         * Moves the grabbed item only while its drag is enabled, then notifies drag listeners and
         * repaints.
         */
        public void mouseDragged(MouseEvent ev) {
            if ((mathPanel.dragged != null) && mathPanel.dragged.isDragEnabled()) {
                mathPanel.dragged.drag(ev);
                mathPanel.informDragListeners(mathPanel.dragged);
                mathPanel.repaint();
            }
        }
    }

    public void setListenForClicks(boolean listen) {
        if (listenforclicks == listen) {
            return;
        }
        listenforclicks = listen;
        if (listenforclicks) {
            addMouseListener(mouseListenerClicks);
        } else {
            removeMouseListener(mouseListenerClicks);
        }
    }

    /**
     * The press/release listener and the motion listener are switched together because a drag
     * needs both: the press picks the item and motion moves it.
     */
    public void setListenForDragAndDrop(boolean listenForDrags) {
        if (listenForDrags == this.listenForDrags) {
            return;
        }
        this.listenForDrags = listenForDrags;
        if (listenForDrags) {
            addMouseListener(mouseListenerDrag);
            addMouseMotionListener(mouseMotionListener);
        } else {
            removeMouseListener(mouseListenerDrag);
            removeMouseMotionListener(mouseMotionListener);
        }
    }

    /**
     * Any size change requests a recompute, but the buffer is reallocated only when the panel
     * grows past it in some dimension. Example: with an 800x600 buffer, a 700x650 panel gets a new
     * 700x650 image, while a 700x500 panel keeps the 800x600 one.
     */
    protected void preparebuffer() {
        int w = getWidth(), h = getHeight();
        if (framebuffer != null) {
            if (framebuffer.getWidth() != w || framebuffer.getHeight() != h) {
                requestRecompute();
            }
        }
        if (framebuffer == null || w > framebuffer.getWidth()
                || h > framebuffer.getHeight()) {
            framebuffer = (BufferedImage) createImage(w, h);
        }
    }

    /**
     * Skips drawing when the panel is hidden or under 100 pixels in either dimension. Otherwise it
     * clears the whole buffer to white, lets the subclass draw into it and copies it to the panel
     * at the origin; the method is synchronized on the panel.
     */
    public synchronized void paint(Graphics g) {
        super.paint(g);
        if (!isVisible())
            return;
        if (getWidth() < 100 || getHeight() < 100)
            return;
        preparebuffer();
        Graphics2D g2 = framebuffer.createGraphics();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, framebuffer.getWidth(), framebuffer.getHeight());
        drawDrawables(framebuffer, g2);
        g2.dispose();
        g.drawImage(framebuffer, 0, 0, null);
    }

    /**
     * Moves the item to index 0 and requests a recompute; returning right after changing the
     * Vector outside the iterator means the iterator is never used again.
     */
    public void background(Drawable drawable) {
        Iterator it = drawItems.iterator();
        Object obj;
        while (it.hasNext()) {
            obj = it.next();
            if (obj == drawable) {
                it.remove();
                drawItems.add(0, drawable);
                requestRecompute();
                return;
            }
        }
    }

    /**
     * Same as background, but re-adds the item at the end of the list.
     */
    public void foreground(Drawable drawable) {
        Iterator it = drawItems.iterator();
        Object obj;
        while (it.hasNext()) {
            obj = it.next();
            if (obj == drawable) {
                it.remove();
                drawItems.add(drawable);
                requestRecompute();
                return;
            }
        }
    }

    /**
     * Null until the first paint that passes the size checks.
     */
    public BufferedImage getBufferedImage() {
        return framebuffer;
    }

    /**
     * Subclasses draw all items into buffer with g2; paint and RepaintThread call this after
     * clearing the buffer.
     */
    public abstract void drawDrawables(BufferedImage buffer, Graphics2D g2);

    public void setAutoRepaint(boolean b) {
        autoRepaint = b;
    }

}
