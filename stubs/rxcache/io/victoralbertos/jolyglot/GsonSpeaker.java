// Stand-in for Jolyglot's GsonSpeaker (io.victoralbertos.jolyglot), the serializer RxCache is given;
// not served by Maven Central. The RxCache stand-in stores nothing, so this holds nothing.
package io.victoralbertos.jolyglot;

public class GsonSpeaker {
}
