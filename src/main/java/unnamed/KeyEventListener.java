/*
 * Press, release and repeat callbacks, each given a key code.
 */
package unnamed;

/**
    - handle key events
 */
public interface KeyEventListener {

   boolean onKeyPressed( int code );

   boolean onKeyReleased( int code );

   boolean onKeyRepeated( int code );
}
