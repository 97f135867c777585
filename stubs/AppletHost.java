/*
 * Stand-in for an applet host (a browser's applet plug-in or an applet viewer), which these
 * machines lack. It does the host's part and no more: it gives the applet an AppletStub and an
 * AppletContext, calls init() and start(), and shows the applet in a window. showDocument does
 * not open a browser; it prints the URL and target it was asked to show on stdout.
 *
 * Run from the project root after "mvn compile" (java launches this single source file):
 *   java -cp target/classes:<jama.jar> stubs/AppletHost.java <applet class> <document base URL>
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {

	private final URL documentBase;
	private Applet applet;
	private boolean active;

	AppletHost(URL documentBase) {
		this.documentBase = documentBase;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: AppletHost <applet class> <document base URL>");
			System.exit(2);
		}
		AppletHost host = new AppletHost(new URL(args[1]));
		host.applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		host.applet.setStub(host);
		JFrame frame = new JFrame(args[0]);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(1000, 700);
		host.applet.init();
		host.applet.start();
		host.active = true;
		frame.getContentPane().add(host.applet);
		frame.setVisible(true);
	}

	// AppletStub

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return documentBase;
	}

	public URL getCodeBase() {
		return documentBase;
	}

	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// AppletContext

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument " + url + " " + target);
	}

	public void showStatus(String status) {
		System.out.println("status " + status);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return null;
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.<String>emptyIterator();
	}
}
