/*
 * Pairs a Float data point with a Long time; both fields stay mutable.
 */
package datapoint

data class DataPointAtTime(var time: Long, var dataPoint: Float)
