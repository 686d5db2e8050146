/*
 * Plays frame-based sprite animations described by a JCAnimation's module, frame and action
 * tables. setActionIndex builds one hidden CCSprite per module of every frame of the chosen
 * action, tags each with its frame number, and records each sprite's offset and the actor's
 * bounding box. setFrameIndex and nextFrame then choose the current frame, and showFrame makes
 * only that frame's sprites visible. nextFrame is meant to run once per tick, counting down frame
 * durations and looping or stopping by loopTime. setActionIndex must run before any sprite method,
 * since spriteList starts null.
 */
package lansania.bbq.mogo;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class JCActor {

	public static final int STATE_PLAY      = 0;
	public static final int STATE_STOP      = 1;
	public static final int STATE_PAUSE     = 2;

	int     z;
	int     type;
	/**
	 * Number of passes through the action before nextFrame stops; -1, the constructor default,
	 * loops forever.
	 */
	int     loopTime;  
	/**
	 * When false, showFrame hides every sprite whatever the frame.
	 */
	boolean show;     

	float    x;
	float    y;
	float    halfW;
	float    halfH;
	/**
	 * Bounding box of all sprite rects, seeded with min 1000 and max 0 so the first rect replaces
	 * them; setActionIndex does not reset it, so it spans every action set so far.
	 */
	float    minX;
	float    maxX;
	float    minY;
	float    maxY;

	int     tapCount;  

	int     actionState; 

	// animation
	JCAnimation     animation;        
	/**
	 * One sprite per module of each frame of the current action, in frame-then-module order;
	 * spriteRect holds the matching scaled offset and size at the same index.
	 */
	ArrayList<CCSprite>     spriteList;
	ArrayList<CGRect>       spriteRect;
	int     frameAmount;
	int     trembleCount;
	int     curActionIndex;
	int     curFrameIndex;            
	/**
	 * Ticks left on the current frame, loaded from column 1 of its ActionFrameData row.
	 */
	int     frameDurationCount;
	int     loopCount;

	public JCActor(JCAnimation animation) {
		this.minX = 1000;
		this.maxX = 0;
		this.minY = 1000;
		this.maxY = 0;

		this.animation = animation;

		this.type           = -1;
		this.tapCount       = 0;		
		this.show           = true;
		this.loopTime       = -1;
		this.actionState    = STATE_STOP;
	}

	/**
	 * Rewinds to frame 0 and plays; loopCount is not cleared here, only in setActionIndex.
	 */
	public void startAnimation(){
		setFrameIndex(0);
		actionState = STATE_PLAY;
	}

	public void pauseAnimation(){
		actionState = STATE_PAUSE;
	}

	public void resumeAnimation(){
		actionState = STATE_PLAY;
	}

	public boolean isAnimationPaused(){
		return actionState == STATE_PAUSE;
	}

	public boolean isAnimationStopped(){
		return actionState == STATE_STOP;
	}

	// 將動畫指定到某個動作
	public void setActionIndex(int actionIndex){
		// Out-of-range indexes are ignored and leave the current action untouched.
		if(actionIndex >= 0 && actionIndex <= animation.ActionFrameData.length-1){
			curActionIndex = actionIndex;
			frameAmount = animation.ActionFrameData[curActionIndex].length;

			spriteList = new ArrayList<CCSprite>();
			spriteRect = new ArrayList<CGRect>();

			for(int i=0; i<frameAmount; i++){
				// Rows are read as ActionFrameData {frame, duration, x, y}, FrameModuleData
				// {module, x, y, transform} and ModuleData {x, y, w, h} in the image.
				int frameIndex = (int)animation.ActionFrameData[curActionIndex][i][0];
				int spNum = animation.FrameModuleData[frameIndex].length;
				for(int j=0; j<spNum; j++){
					int  mIndex       = (int)animation.FrameModuleData[frameIndex][j][0];
					CCSprite sprite   = CCSprite.sprite(Data.dir + animation.imagename, 
							CGRect.make(animation.ModuleData[mIndex][0], animation.ModuleData[mIndex][1],
									animation.ModuleData[mIndex][2], animation.ModuleData[mIndex][3]));
					// Top-left anchor, so the position set below is the module's corner.
					sprite.setAnchorPoint(0.0f, 1.0f);

					float f_x  = animation.ActionFrameData[curActionIndex][i][2];
					float f_y  = animation.ActionFrameData[curActionIndex][i][3];
					float x    = animation.FrameModuleData[frameIndex][j][1];
					float y    = animation.FrameModuleData[frameIndex][j][2];
					float w    = animation.ModuleData[mIndex][2];
					float h    = animation.ModuleData[mIndex][3];

					// The transform code picks a flip and rotation, and rotated cases shift the
					// position by the module width or height. Example: code 1 with x=10, y=5 and a
					// 20 by 8 module, at zero frame offset, is placed at (30,13) times
					// actor_scale.
					switch((int)animation.FrameModuleData[frameIndex][j][3]){
					case 0:
						sprite.setFlipX(false);
						sprite.setPosition(Data.actor_scale*(f_x+x), Data.actor_scale*(f_y+y));
						break;
					case 1:
						sprite.setFlipX(true);
						sprite.setRotation(180);
						sprite.setPosition(Data.actor_scale*(f_x+x+w), Data.actor_scale*(f_y+y+h));
						break;
					case 2:
						sprite.setFlipX(true);
						sprite.setPosition(Data.actor_scale*(f_x+x), Data.actor_scale*(f_y+y));
						break;
					case 3:
						sprite.setFlipX(false);
						sprite.setRotation(180);
						sprite.setPosition(Data.actor_scale*(f_x+x+w), Data.actor_scale*(f_y+y+h));
						break;
					case 4:
						sprite.setFlipX(true);
						sprite.setRotation(270);
						sprite.setPosition(Data.actor_scale*(f_x+x), Data.actor_scale*(f_y+y+w));
						break;
					case 5:
						sprite.setFlipX(false);
						sprite.setRotation(90);
						sprite.setPosition(Data.actor_scale*(f_x+x+h), Data.actor_scale*(f_y+y));
						break;
					case 6:
						sprite.setFlipX(false);
						sprite.setRotation(270);
						sprite.setPosition(Data.actor_scale*(f_x+x), Data.actor_scale*(f_y+y+w));
						break;
					case 7:
						sprite.setFlipX(true);
						sprite.setRotation(90);
						sprite.setPosition(Data.actor_scale*(f_x+x+h), Data.actor_scale*(f_y+y));
						break;
					// Other codes set neither transform nor position, so the rect below uses the
					// sprite's default position.
					default:
						break;
					}
					// Every sprite starts hidden; showFrame compares tag>>8 with the frame, which
					// holds only while a frame has under 256 modules.
					sprite.setVisible(false);
					// frame index in the high bits, module index in the low 8 bits
					sprite.setTag((i<<8) + j);
					sprite.setScale(Data.actor_scale);
					spriteList.add(sprite);
					// The scaled position is kept as this sprite's offset from the actor origin,
					// used by setPosition and the mirror code.
					CGRect rect = CGRect.make(sprite.getPosition().x, sprite.getPosition().y, Data.actor_scale*w, Data.actor_scale*h);
					spriteRect.add(rect);


					minX  = Math.min(minX, CGRect.minX(rect));
					maxX  = Math.max(maxX, CGRect.maxX(rect));

					minY  = Math.min(minY, CGRect.minY(rect));
					maxY  = Math.max(maxY, CGRect.maxY(rect));
				}
			}

			// Half extents of the box; for example rects spanning x 10 to 50 give halfW 20.
			halfW = (maxX-minX)/2;
			halfH = (maxY-minY)/2;

			// A new action restarts the loop count and plays at once.
			loopCount = 0;	
			actionState = STATE_PLAY;

			setFrameIndex(0);
		}
	}

	// 將動畫將到指定動作的某個畫面
	public void setFrameIndex(int index){
		curFrameIndex = index;

		// Out-of-range indexes fall back to frame 0.
		if(curFrameIndex < 0 || curFrameIndex > frameAmount -1)
			curFrameIndex = 0;

		// Loads the new frame's full duration for nextFrame to count down.
		frameDurationCount = (int)animation.ActionFrameData[curActionIndex][curFrameIndex][1];

		showFrame();
	}

	public void setLoopTime(int loopTime){
		this.loopTime = loopTime;
	}

	// 到畫面變半透明
	public void setOpacity(int o){		
		for(int i=0; i<spriteList.size(); i++){
			spriteList.get(i).setOpacity(o);			
		}
	}

	public void setBrightness(float br){
		for(int i=0; i<spriteList.size(); i++){
			CCSprite sprite = spriteList.get(i);
			ccColor3B color = sprite.getColor();
			// Multiplies the current colour and clamps at 255, so repeated calls compound; r=200
			// with br=1.5 gives 255.
			color.r = (int)Math.min(color.r*br, 255);
			color.g = (int)Math.min(color.g*br, 255);
			color.b = (int)Math.min(color.b*br, 255);
			sprite.setColor(color);			
		}
	}

	public float getScaleX(){
		// Reads only the first sprite; setScaleX sets the same value on all of them.
		return spriteList.get(0).getScaleX();
	}

	// 設定動畫的大小
	public void setScaleX(float scaleX){
		for(int i=0; i<spriteList.size(); i++){
			CCSprite sprite = spriteList.get(i);

			sprite.setScaleX(scaleX);
			// A negative scale mirrors the sprite, so it is moved and its stored x offset negated;
			// a second negative call negates it back.
			if(scaleX < 0){
				CGRect rect   = spriteRect.get(i);

				sprite.setPosition(this.x - CGRect.minX(rect), this.y - CGRect.minY(rect));
				rect.set( - CGRect.minX(rect), CGRect.minY(rect), CGRect.width(rect), CGRect.height(rect));
			}
		}
	}

	public void setScaleY(float scaleY){
		for(int i=0; i<spriteList.size(); i++){
			CCSprite sprite = spriteList.get(i);

			sprite.setScaleY(scaleY);
			// Same mirroring on the y axis for negative scales.
			if(scaleY < 0){
				CGRect rect   = spriteRect.get(i);

				sprite.setPosition(this.x + CGRect.minX(rect), this.y + CGRect.minY(rect));
				rect.set( CGRect.minX(rect), -CGRect.minY(rect), CGRect.width(rect), CGRect.height(rect));
			}
		}
	}	

	public CGPoint getPosition(){
		return CGPoint.ccp(x,y);
	}

	/**
	 * Places each sprite at the origin plus its stored x offset and minus its y offset; origin
	 * (100,200) with offset (10,5) puts it at (110,195).
	 */
	public void setPosition(float x, float y){
		for(int i=0; i<spriteList.size(); i++){
			CCSprite sprite = spriteList.get(i);
			sprite.setPosition(x + CGRect.minX(spriteRect.get(i)), y - CGRect.minY(spriteRect.get(i)));
		}
		this.x = x;
		this.y = y;
	}

	public void setPosition(CGPoint pos){
		for(int i=0; i<spriteList.size(); i++){
			CCSprite sprite = spriteList.get(i);
			sprite.setPosition(pos.x + CGRect.minX(spriteRect.get(i)), pos.y - CGRect.minY(spriteRect.get(i)));
		}
		this.x = pos.x;
		this.y = pos.y;
	}

	/**
	 * Advances only on an exact hit of zero, so table durations must be 1 or more.
	 */
	public void nextFrame(){
		if( actionState == STATE_PLAY){
			frameDurationCount--;

			if(frameDurationCount == 0){

				curFrameIndex ++;

				// 如果已經播放到最後一張了
				if(curFrameIndex > frameAmount - 1){

					// With loopTime 2, the end of the second pass sees loopCount 1 and stops on
					// the last frame; -1 always wraps to frame 0.
					if(loopCount >= loopTime - 1 && loopTime!=-1){
						curFrameIndex = frameAmount - 1;
						actionState     = STATE_STOP;
					}

					else{
						curFrameIndex = 0;
						loopCount ++;
					}
				}

				frameDurationCount = (int)animation.ActionFrameData[curActionIndex][curFrameIndex][1];

				// 換下一張
				showFrame();	
			}
		}
	}

	public void showFrame(){
		for(int i=0; i<spriteList.size(); i++){
			// Visible only when show is on and the tag's frame bits equal the current frame.
			if(show && spriteList.get(i).getTag()>>8 == curFrameIndex)
				spriteList.get(i).setVisible(true);
			else
				spriteList.get(i).setVisible(false);
		}
	}

	public int actionIndex(){
		return curActionIndex;
	}

	public int frameIndex(){
		return curFrameIndex;
	}

}
