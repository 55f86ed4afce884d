/*
 * Repaints a BaseCanvas every delayMs (200) milliseconds on its own thread and counts frames until
 * halt clears the running flag; halt also interrupts the sleep and forces one last repaint.
 */
package unnamed;

public class AnimationThread extends Thread
{
    private int delayMs = 200;
    private int frame;
    private int cycle;
    // Set before start, so a halt that comes before run begins still ends the thread.
    private volatile boolean running = true;
    private BaseCanvas canvas;

    AnimationThread( BaseCanvas view )
    {
        canvas = view;
    }

    public void run()
    {
        while( running )
        {
            frame = 0;
            while( running )
            {
                try
                {
                    Thread.sleep( delayMs );
                    canvas.repaint();
                }
                catch( InterruptedException exception )
                {
                }

                frame++;
            }

            cycle++;
        }

    }

    public final void halt()
    {
        running = false;

        interrupt();
        canvas.repaint();
	}


	public final int getCurrentFrame()
	{
		// Wraps the frame count onto the image list, e.g. frame 7 with 3 images gives image 1; the
		// list must not be empty.
		return frame % ImageSet.images.length;
	}
}
