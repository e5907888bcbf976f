// SimpleAPI stand-in: thrown when a trail is made with no particle.
package simple.brainsynder.exceptions;

public class MissingParticleException extends Exception {
}
