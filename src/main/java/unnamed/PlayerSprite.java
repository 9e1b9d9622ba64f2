/*
 * Loads a player sprite made of a body, three facing frames and two arm frames, taken in queue
 * order, and keeps a marker aimed from the current facing frame. Positions are 8-bit fixed point
 * and are shifted right by 8 to get pixels. update() swaps the arm frame on every call, then
 * clamps the position to the left, right and top edges. Change facing only through setFacing(),
 * which keeps the marker's direction and offset in step.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayerSprite extends Character {

	private Frame bodySprite;
	private Frame[] facingSprites;
	private Frame[] armSprites;
	private int armFrame;
	public int facing;
	
	public PlayerSprite(Game game) {
		super(game, 6, 1);
		
		game.assets.loader.queue(59);
		game.assets.loader.queue(60);
		game.assets.loader.queue(61);
		game.assets.loader.queue(62);
		game.assets.loader.queue(63);
		game.assets.loader.queue(64);
		Frame[] frames = game.assets.loader.loadQueued();
		
		bodySprite = frames[0];
		facingSprites = new Frame[3];
		facingSprites[0] = frames[1];
		facingSprites[1] = frames[2];
		facingSprites[2] = frames[3];
		armSprites = new Frame[2];
		armSprites[0] = frames[4];
		armSprites[1] = frames[5];
		
		marker = new Marker(game, this);
		marker.type = 11;
		marker.range = Game.scale(30);
		marker.count = 1;
		
		width = 4;
		height = 4;
		solid = true;
	}
	
	public final void reset() {
		super.reset();
		setPosition(30720, 61440);
		armFrame = 0;
		setFacing(2);
		speed = 0;
		angle = 0;
	}
	
	public final void update(long ms) {
		super.update(ms);
		
		// Alternates between 0 and 1, so the two arm frames swap on every update.
		armFrame = 1 - armFrame;
		
		// Keep the sprite inside the left, right and top screen edges.
		if (x < 0) {
			setPosition(0, y);
		}
		if ((x >> 8) + bodySprite.offsetX + bodySprite.image.getWidth() > 240) {
			// By operator precedence this is (240 - width - offsetX) << 8, the x at which the
			// body's right edge lands on 240.
			setPosition(240 - bodySprite.image.getWidth() - bodySprite.offsetX << 8, y);
		}
		if (y < 0) {
			setPosition(x, 0);
		}
	}
	
	public final void paint(Graphics gfx) {
		super.paint(gfx);
		
		int px = x >> 8;
		int py = y >> 8;
		
		gfx.drawImage(facingSprites[facing].image, px + facingSprites[facing].offsetX, py + facingSprites[facing].offsetY, Graphics.LEFT | Graphics.TOP);
		gfx.drawImage(armSprites[armFrame].image, px + armSprites[armFrame].offsetX, py + armSprites[armFrame].offsetY, Graphics.LEFT | Graphics.TOP);
	}
	
	public final Frame getBodySprite() {
		return bodySprite;
	}
	
	public final void setFacing(int facing) {
		this.facing = facing;
		marker.direction = this.facing;
		updateAimOffset();
	}
	
	private void updateAimOffset() {
		int ox = facingSprites[facing].offsetX << 8;
		int oy = facingSprites[facing].offsetY << 8;
		
		switch (facing) {
			case 0:
				// Marker offset: facing 0 is the left edge at mid height, 1 the right edge at mid
				// height, 2 the horizontal centre of the top edge.
				oy += facingSprites[facing].image.getHeight() << 8 >> 1;
				break;
			case 1:
				ox += facingSprites[facing].image.getWidth() << 8;
				oy += facingSprites[facing].image.getHeight() << 8 >> 1;
				break;
			case 2:
				ox += facingSprites[facing].image.getWidth() << 8 >> 1;
				break;
		}
		
		marker.setOffset(ox, oy);
	}
	
	public final int getArmCenterX() {
		// The pixel offset to the arm frame's centre is shifted into fixed point before it is
		// added to x.
		return x + (armSprites[armFrame].offsetX + (armSprites[armFrame].image.getWidth() >> 1) << 8);
	}
	
	public final int getArmCenterY() {
		return y + (armSprites[armFrame].offsetY + (armSprites[armFrame].image.getHeight() >> 1) << 8);
	}

}
