/*
 * Stand-in for the Matter (CHIP) controller library's device controller. Only the certificate
 * helper the project calls: it reads the subject key identifier extension of a DER certificate.
 */
package chip.devicecontroller;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class ChipDeviceController {
    public byte[] extractSkidFromPaaCert(byte[] paaCert) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(paaCert));
            // OCTET STRING (extnValue) wrapping the OCTET STRING KeyIdentifier
            byte[] ext = cert.getExtensionValue("2.5.29.14");
            if (ext == null) {
                return null;
            }
            int i = ext[1] < 0 ? 2 + (ext[1] & 0x7f) : 2;
            int len = ext[i + 1] & 0xff;
            return Arrays.copyOfRange(ext, i + 2, i + 2 + len);
        } catch (Exception e) {
            return null;
        }
    }
}
