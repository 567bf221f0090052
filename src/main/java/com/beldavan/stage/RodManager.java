/*
 * Holds a rod's durability bar and changes its value. damage adds strain and reports when the
 * strain reaches the limit, and each action call drains strain by 1% of the limit and then
 * refreshes the bar. Once strain reaches the limit it is clamped there and draining stops, so the
 * bar stays full.
 */
package com.beldavan.stage;

/*
 *	釣り竿管理クラス
 */
public class RodManager
{
	// 仮データ
	private Graphics g;
	
	// ゲージ
	private DurableMeter energy;

	private float life;

	// コンストラクタ
	public RodManager(Graphics g, float life)
	{
		this.g = g;
		this.life = life;
		
		energy = new DurableMeter(g, life);
	}

	// メソッド
	// 処理
	public void action()
	{
		// Draining runs before the bar is refreshed, so the drawn height includes it.
		recovery();
		energy.action();
	}

	// 描画
	public void draw()
	{
		energy.draw();
	}

	/**
	 * Runs only below the limit; with a limit of 20 each call removes 0.2 and never goes below
	 * zero.
	 */
	public void recovery()
	{
		// エネルギーが限界値より少ない
		if(energy.getMaxEnergy() > energy.getCurrentEnergy())
		{
			// エネルギーを減少する
			energy.setCurrentEnergy((float)(energy.getCurrentEnergy() - (energy.getMaxEnergy() * 0.01)));
			
			if(0 > energy.getCurrentEnergy())
				energy.setCurrentEnergy(0);
		}	
	}
	
	public boolean damage(float damage)
	{
		boolean lose = false;
		
		// ダメージ処理
		energy.setCurrentEnergy(energy.getCurrentEnergy() + damage);
		
		// エネルギーが限界値以上
		if(energy.getMaxEnergy() <= energy.getCurrentEnergy())
		{
			// 負け
			lose = true;
			
			// Clamped to the limit; the true result marks the rod as lost.
			energy.setCurrentEnergy(energy.getMaxEnergy());
		}
		
		return lose;
	}
	
	public void setG(Graphics g) {
		this.g = g;
	}

	public Graphics getG() {
		return g;
	}

	public void setEnergy(DurableMeter energy) {
		this.energy = energy;
	}

	public DurableMeter getEnergy() {
		return energy;
	}
}
