package unnamed;

/**
 * The player's side of the game: its body is the character on the stage that the keys steer.
 */
public final class Hero {

    public Character body;
}
