/*
 * Tests the content provider that lets another app read and set the points. encoded builds the
 * encrypted value that VelsavexPointsCrypto.decode undoes, and points reads back the single stored
 * row. Each test expects to start from the row created with "0".
 */
package jp.co.velsavex.VelsavexPoints;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class VelsavexPointsProviderTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/** what the VelsavexPoints app sends: the scheme in the README */
	private static ContentValues encoded(int points) throws Exception {
		// The key matches decode's: the SHA-256 of the app name, cut to 16 bytes.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("TekkotsuWatari".getBytes(StandardCharsets.UTF_8)), 16);
		byte[] iv = new byte[16];
		// Filling the IV with the point value's low byte only varies it per value, because decode
		// uses whatever IV leads the data.
		Arrays.fill(iv, (byte) points);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		byte[] text = cipher.doFinal(Integer.toString(points).getBytes(StandardCharsets.UTF_8));
		// The IV comes first and the ciphertext after it, matching the 16-byte split in decode.
		byte[] data = Arrays.copyOf(iv, 16 + text.length);
		System.arraycopy(text, 0, data, 16, text.length);
		ContentValues values = new ContentValues();
		// java.util.Base64 here and android.util.Base64 in decode use the same standard alphabet.
		values.put("value", Base64.getEncoder().encodeToString(data));
		return values;
	}

	private String points() {
		try (Cursor c = resolver.query(VelsavexPointsProvider.CONTENT_URI, null, null, null, null)) {
			// Exactly one row, keyed goodiapoints, must come back whatever was written.
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("goodiapoints", c.getString(c.getColumnIndexOrThrow("key")));
			return c.getString(c.getColumnIndexOrThrow("value"));
		}
	}

	@Test
	public void anotherAppReadsAndSetsThePoints() throws Exception {
		assertEquals("0", points());
		// update reports one changed row, and the value is stored as plain decimal text.
		assertEquals(1, resolver.update(VelsavexPointsProvider.CONTENT_URI, encoded(120), null, null));
		assertEquals("120", points());
	}

	@Test
	public void pointsAreClampedTo0Through9999() throws Exception {
		// Out-of-range values are clamped rather than rejected: 12000 is stored as 9999 and -5 as
		// 0.
		resolver.update(VelsavexPointsProvider.CONTENT_URI, encoded(12000), null, null);
		assertEquals("9999", points());
		resolver.update(VelsavexPointsProvider.CONTENT_URI, encoded(-5), null, null);
		assertEquals("0", points());
	}

	@Test
	public void anUpdateToAnotherUriChangesNothing() throws Exception {
		Uri other = Uri.parse("content://jp.co.velsavex.TekkotsuWatari.VelsavexPoints.provider/other");
		// An update to any path other than CONTENT_URI reports zero rows, and the stored value
		// stays 0.
		assertEquals(0, resolver.update(other, encoded(500), null, null));
		assertEquals("0", points());
	}
}
