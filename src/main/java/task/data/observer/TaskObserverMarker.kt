/*
 * Declares an empty class with no members or behaviour.
 */
package task.data.observer

class TaskObserverMarker
