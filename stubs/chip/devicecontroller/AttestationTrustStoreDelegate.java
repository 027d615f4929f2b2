/*
 * Stand-in for the Matter (CHIP) controller library: the delegate the controller asks for a
 * Product Attestation Authority certificate by its subject key identifier.
 */
package chip.devicecontroller;

public interface AttestationTrustStoreDelegate {
    byte[] getProductAttestationAuthorityCert(byte[] skid);
}
