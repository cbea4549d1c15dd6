// Stand-in for androidx.webkit's ConditionallySupportedFeature (obfuscated J1.f).
package J1;

public interface f {
}
