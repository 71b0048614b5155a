/*
 * Keeps one active Screen and switches between screens. showScreen exits the current screen,
 * builds the next one through createScreen, registers itself as its listener and manager, records
 * the id in a history stack and hands the screen to enterScreen. initialize creates the Scene,
 * starts PointerRouter, wraps the Scene in a Display and calls buildScreens, and only then gives
 * the Scene to PointerRouter.
 */
package unnamed;

import java.util.Stack;

import javax.microedition.midlet.MIDlet;

/**
 * Abstract class responsible for managing screen transitions, history, and the active screen
 * in a MIDlet application.
 */
public abstract class ScreenManager implements ItemHandler {

    protected Display display; 
    protected MIDlet midlet;   
    protected Scene canvas;       
    private Stack history;    
    protected Screen currentScreen; 
    private int currentId;    

    protected ScreenManager() {
        history = new Stack();
    }

    public void initialize(MIDlet midlet) {
        if (midlet == null) {
            throw new IllegalArgumentException();
        }
        this.midlet = midlet;
        canvas = new Scene(30);
        PointerRouter.start(midlet);
        display = new Display(canvas);
        buildScreens();
        PointerRouter.setScene(canvas);
    }

    public abstract void buildScreens();

    public abstract Screen createScreen(int id, Object arg);

    public void handle(Element target, int event, Object arg1, int arg2) {
        // Event 2 is what Screen.onComplete sends when the screen's posX is not zero.
        if (target instanceof Screen && event == 2) {
            Screen source = (Screen) target;
            source.removeAll();
            exitScreen((Screen) target);
        }
    }

    public final void showScreen(int id, boolean addToHistory, Object param) {
        if (currentScreen != null) {
            exitScreen(currentScreen);
        }
        currentScreen = createScreen(id, param);

        currentScreen.setListener(this);
        currentScreen.setManager(this);
        if (addToHistory) {
            // An id equal to the top of the stack is not pushed again, so showing 5, 5, 7 leaves 5
            // then 7.
            if (history.isEmpty()) {
                history.push(new Integer(id));
            } else {
                if (((Integer) history.peek()).intValue() != id) {
                    history.push(new Integer(id));
                }
            }
        }
        currentScreen.posY = 0; 
        enterScreen(currentScreen);
    }

    public abstract void enterScreen(Screen screen);

    public abstract void exitScreen(Screen screen);

    /**
     * currentId is changed only through setCurrentId; showScreen does not update it.
     */
    public final int getCurrentId() {
        return currentId;
    }

    public final void setCurrentId(int id) {
        currentId = id;
    }
}
