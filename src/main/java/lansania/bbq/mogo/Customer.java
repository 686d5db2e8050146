/*
 * Customer actor: a JCActor built from a JCAnimation, plus public waiting, demand, payment,
 * patience and mood fields that this class itself never reads or writes.
 */
package lansania.bbq.mogo;

import java.util.ArrayList;

public class Customer extends JCActor{
	
	public int      waiting;
	public int      pos;
	public ArrayList demand;
	public boolean  satisfied;
	public int      state;
	public int      pay;
	public int      patience;
	public int      demandIndex;
	
	public int      moodtype;
	public int      moodCount;
	
	public Customer(JCAnimation animation){
		super(animation);
	}
	
}
