/*
 * A JCActor carrying public per-side state, heat, seasoning, position and turning counters; it
 * adds no behaviour beyond its constructor.
 */
package lansania.bbq.mogo;

public class Food extends JCActor{
	
	public int state_down;
	public int state_up;
	public int heat_down;
	public int heat_up;
	public int smoking;
	public int pepper;
	public int salt;
	public int pos;
	
	public int turning;
	public int side; 

	public Food(JCAnimation animation){
		super(animation);
	}
	
}
