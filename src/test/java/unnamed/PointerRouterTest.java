/*
 * Feeds press, drag and release calls to a PointerRouter over a Scene holding two nested Probe
 * containers, then reads back what each Probe logged. onPointer receives taps, long presses and
 * double taps in the receiving element's own coordinates. onPointerRange receives drag steps only
 * when the Probe returns true. build gives each test fresh containers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** How the router turns presses, drags and releases into taps, double taps, long presses and drags. */
public class PointerRouterTest {

    /** A container that logs what it is offered; it takes drags only when asked. */
    static final class Probe extends ComponentGroup implements KeyHandler {
        /**
         * Records each event offered, in order, as "type@x,y " or "dtype:dx,dy ", so a whole
         * sequence is checked with one string compare.
         */
        final StringBuffer log = new StringBuffer();
        boolean takesDrags;

        Probe(int x, int y, int w, int h) {
            super(x, y, w, h);
        }

        /**
         * Logs only types 0, 1 and 2 but claims every event, so the router stops at the first
         * Probe it reaches.
         */
        public boolean onPointer(int type, int x, int y) {
            if (type == 0 || type == 1 || type == 2) {
                log.append(type).append('@').append(x).append(',').append(y).append(' ');
            }
            return true;
        }

        public boolean onPointerRange(int type, int x, int y, int dx, int dy) {
            // When false, nothing is logged, and the other tests show the press still arriving as
            // a tap.
            if (takesDrags) {
                log.append('d').append(type).append(':').append(dx).append(',').append(dy).append(' ');
            }
            return takesDrags;
        }
    }

    private Probe outer, inner;

    private PointerRouter router;

    @Before
    public void build() {
        Scene scene = new Scene(30);
        outer = new Probe(0, 0, 200, 200);
        // inner covers scene points 10 to 59 on both axes, inside outer.
        inner = new Probe(10, 10, 50, 50);
        outer.addChild(inner);
        scene.addChild(outer);
        router = new PointerRouter(scene);
    }

    @Test
    public void tapGoesToTheDeepestElementInItsOwnCoordinates() {
        router.press(20, 25);
        router.release(20, 25);
        // Scene point 20,25 minus inner's origin 10,10 gives 10,15; outer logs nothing, so only
        // the deepest element gets the tap.
        assertEquals("0@10,15 ", inner.log.toString());
        assertEquals("", outer.log.toString());
    }

    @Test
    public void secondTapInTheWindowIsAlsoADoubleTap() {
        router.press(20, 20);
        router.release(20, 20);
        router.press(22, 20);
        router.release(22, 20);
        // The second release yields both a plain tap (type 0) and a double tap (type 2).
        assertEquals("0@10,10 0@12,10 2@12,10 ", inner.log.toString());
    }

    @Test
    public void heldPressIsALongPress() throws InterruptedException {
        router.press(20, 20);
        Thread.sleep(600);
        router.release(20, 20);
        // Held for 600 ms, the press produces only type 1 and no tap.
        assertEquals("1@10,10 ", inner.log.toString());
    }

    @Test
    public void dragStaysWithItsTargetAndCancelsTheTap() {
        outer.takesDrags = true;
        router.press(100, 100);
        router.drag(110, 105);
        router.drag(150, 105);
        router.release(150, 105);
        // the element that took the hover start is offered the press too, which starts its drag
        assertEquals("d3:0,0 d3:10,5 d3:40,0 d4:40,0 ", outer.log.toString());
        assertEquals("", inner.log.toString());
    }
}
